#!/usr/bin/env bash
# Android's part of the Maven build (pom.xml runs it before compiling): unpacks the served AARs
# (classes onto the class path, res/ rewritten for Debian's aapt v1), merges the manifests, runs
# aapt for R and the resources package, writes R for each library and Robolectric's config file.
# Arguments: package, work dir, R source dir, test config dir, classes dir, test classes dir,
# manifest merger class path.
set -euo pipefail
pkg=$1 work=$2 rsrc=$3 testcfg=$4 classes=$5 testclasses=$6 mergercp=$7
libs=$work/libs

unpack() { # AAR folder, classes folder, folder to unpack them in
    local aar dir jar
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=$3/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
    rm -f "$2/META-INF/MANIFEST.MF"
}
rm -rf "$libs" "$work/test-libs"
unpack "$work/aars/main" "$classes" "$libs"
unpack "$work/aars/test" "$testclasses" "$work/test-libs"

# aapt2-only forms in the AARs' res/, rewritten in aapt v1's terms.
for res in "$libs"/*/res; do
    find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr (?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?}{<attr $1}g;
        s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;'
    find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
    macros=$(find "$res" -name '*.xml' -print0 | xargs -0 -r grep -h '<macro name=' || true)
    if [ -n "$macros" ]; then
        find "$res" -name '*.xml' -print0 | MACROS=$macros xargs -0 perl -pi -e '
            BEGIN { %m = $ENV{MACROS} =~ m{<macro name="([^"]+)">([^<]*)</macro>}g }
            s{^\s*<macro name=.*</macro>\s*$}{};
            s{\@macro/([\w.]+)}{$m{$1}}g;'
    fi
done

# One manifest, the app's and the libraries'.
manifests=$(ls "$libs"/*/AndroidManifest.xml | paste -sd:)
java -cp "$mergercp" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
    --libs "$manifests" --property PACKAGE="$pkg" \
    --out "$work/AndroidManifest.xml" >/dev/null

# aapt links against the API 34 framework table (see shared/android-build.md).
rm -f "$work/framework-res.apk"
(cd "$work/framework" && jar --create --no-compress --no-manifest --file ../framework-res.apk resources.arsc AndroidManifest.xml)
resargs=()
for res in "$libs"/material-*/res "$libs"/*/res; do
    case " ${resargs[*]-} " in *" $res "*) ;; *) resargs+=(-S "$res") ;; esac
done
rm -rf "$rsrc" && mkdir -p "$rsrc"
aapt package -f -m --auto-add-overlay -M "$work/AndroidManifest.xml" -I "$work/framework-res.apk" \
    -S src/main/res "${resargs[@]}" -A src/main/assets -J "$rsrc" --output-text-symbols "$work" \
    -F "$work/resources.ap_"

# Each library's R holds its own symbols with the app's final values.
for dir in "$libs"/*; do
    if [ -s "$dir/R.txt" ]; then
        perl -ne 'print "$1 $ARGV\n" if /package="([^"]+)"/' "$dir/AndroidManifest.xml"
    fi
done | sort -u -k1,1 | while read -r lib dir; do
    libdirs=$(grep -ls "package=\"$lib\"" "$libs"/*/AndroidManifest.xml | sed 's,AndroidManifest.xml$,R.txt,')
    mkdir -p "$rsrc/${lib//.//}"
    perl -e '
        my ($lib, $app, @txts) = @ARGV; my (%value, %want);
        open my $a, "<", $app or die; while (<$a>) { $value{"$2 $3"} = $4 if /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ }
        for my $t (@txts) { open my $f, "<", $t or die; while (<$f>) { $want{$2}{$3} = $1 if /^(int(?:\[\])?) (\w+) (\w+) /; } }
        print "package $lib;\n\npublic final class R {\n";
        for my $type (sort keys %want) {
            print "    public static final class $type {\n";
            for my $name (sort keys %{$want{$type}}) {
                my $v = $value{"$type $name"}; next unless defined $v;
                print "        public static $want{$type}{$name} $name = $v;\n";
            }
            print "    }\n";
        }
        print "}\n";' "$lib" "$work/R.txt" $libdirs > "$rsrc/${lib//.//}/R.java"
done

mkdir -p "$testcfg/com/android/tools"
cat > "$testcfg/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$work/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$pkg
EOF
