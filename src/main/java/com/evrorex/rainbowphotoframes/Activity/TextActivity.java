/*
 * Lets the user type a caption and pick its font and colour, with a live preview, then hands the
 * result back to the calling screen. onCreate builds a custom toolbar title, a strip of font
 * samples and a strip of colour swatches, a picker button, and a watcher that copies each edit
 * into the preview. The click handlers and the picker write the shared fields textColor and
 * currentTypeface, which the preview and the Done action both read. Done returns the text in the
 * intent extra "TADA", with colour and typeface in static fields of PermissionHelper; back returns
 * an empty string.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evrorex.rainbowphotoframes.R;

import helper.ColorPickerDialog;
import util.PermissionHelper;

public class TextActivity extends AppCompatActivity {

    int screenWidth, screenHeight;
    HorizontalScrollView fontScroll;
    HorizontalScrollView colorScroll;
    LinearLayout fontContainer;
    LinearLayout colorContainer;
    RelativeLayout colorButton;

    /**
     * Swatch colours, indexed in the same order as the views built by populateColors, so swatch i
     * parses entry i. It is filled in onCreate before populateColors runs.
     */
    private String colorHexes[];
    /**
     * Asset paths for the selectable fonts. Index i here matches the i-th sample row built by
     * populateFonts and the index captured by bindFontClick.
     */
    String fontPaths[] = {
            "fonts/Beyond Wonderland.ttf",
            "fonts/BrushScriptStd.otf",
            "fonts/FancyPantsNF.otf",
            "fonts/Fiddums Family.ttf",
            "fonts/Fortunaschwein_complete.ttf",
            "fonts/FUNDR__.TTF",
            "fonts/HoboStd.otf",
            "fonts/hotpizza.ttf",
            "fonts/micross.ttf",
            "fonts/NuevaStd-Bold.otf",
            "fonts/NuevaStd-BoldCond.otf",
            "fonts/NuevaStd-BoldCondItalic.otf",
            "fonts/NuevaStd-Cond.otf",
            "fonts/NuevaStd-CondItalic.otf",
            "fonts/NuevaStd-Italic.otf",
            "fonts/Road_Rage.otf",
            "fonts/Scratch X.ttf",
            "fonts/segoepr.ttf",
            "fonts/segoeprb.ttf",
            "fonts/TEXAT BOLD PERSONAL USE__.otf",
            "fonts/Trumpit.otf"
    };

    EditText inputText;
    TextView previewText;
    /**
     * Stays null until a font sample is tapped. Until then the preview gets a null typeface and
     * Done passes null on to PermissionHelper.textTypeface.
     */
    Typeface currentTypeface;
    /**
     * Colour sent back on Done. It starts as #31394C and is overwritten by a swatch tap or by the
     * picker.
     */
    int textColor;
    /**
     * Set to Typeface.NORMAL in onCreate and not changed anywhere else here. It is still passed
     * with every typeface change so the style is applied the same way each time.
     */
    int textStyle;
    Menu optionsMenu;
    MenuItem doneItem;
    /**
     * Starts at 0 and is the colour the picker dialog opens with. Only picker choices update it,
     * so tapping a swatch does not move the picker's starting colour.
     */
    int pickedColor;

    /**
     * Each listener captures its own index i, so tapping the third swatch parses colorHexes[2] and
     * recolours the preview straight away.
     */
    private void bindColorClick(View v, final int i) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textColor = Color.parseColor(colorHexes[i]);
                previewText.setTextColor(textColor);
            }
        });
    }

    /**
     * The dialog is wrapped in the ColorPickerDialog style theme. Each colour change updates
     * pickedColor (the next opening colour), textColor (the value sent on Done) and the preview
     * together.
     */
    private void showColorPicker() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.ColorPickerDialog);
        ColorPickerDialog cpd = new ColorPickerDialog(ctw, pickedColor, new ColorPickerDialog.ColorListener() {
            @Override
            public void onOptionChanged(int option, Boolean isEnabled) {

            }

            @Override
            public void onColorChanged(int color) {
                pickedColor = color;
                textColor = color;
                previewText.setTextColor(color);
            }
        });
        cpd.show();
    }

    /**
     * Sample row i loads fontPaths[i] from assets and makes it the current typeface, applied with
     * textStyle.
     */
    private void bindFontClick(View v, final int i) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the preview is empty, so no font can be chosen before any
                // text is typed.
                if (previewText.getText().toString().length() == 0) return;
                // A new Typeface is loaded from assets on every tap rather than reused from the
                // sample row.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[i]);
                previewText.setTypeface(currentTypeface, textStyle);
            }
        });
    }


    /**
     * Back is treated as cancel: the "TADA" extra is set to an empty string and the result is
     * RESULT_OK, unlike Done, which uses result code 11 and the real text.
     */
    @Override
    public void onBackPressed() {
        getIntent().putExtra("TADA", "");
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Edge-to-edge drawing is enabled before super.onCreate and setContentView, so the window
        // is set up before the layout is inflated.
        EdgeToEdge.enable(TextActivity.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The toolbar's up arrow goes through onBackPressed, so it cancels in the same way as the
        // system back key.
        final AppCompatActivity activity = this;
        toolbar.setNavigationOnClickListener(v -> {
            activity.onBackPressed();
        });

        TextView toolTitle = new TextView(this);

// Set text
        toolTitle.setText("Add Text");
        toolTitle.setTextSize(18);

// Set font
        Typeface fallingSkyFont = Typeface.createFromAsset(getAssets(), "fonts/FallingSky.otf");
        toolTitle.setTypeface(fallingSkyFont);

        toolTitle.setPadding(0, 0, 0, 0);
        toolTitle.setGravity(Gravity.LEFT);

        // Posting defers the gradient until after layout. Before then getWidth would be 0 and the
        // gradient would span no width.
        toolTitle.post(() -> {
            Shader textShader = new LinearGradient(0, 0, toolTitle.getWidth(), 0,
                    new int[]{Color.parseColor("#0F2027"), Color.parseColor("#2C5364")},
                    null, Shader.TileMode.CLAMP);
            toolTitle.getPaint().setShader(textShader);
            toolTitle.invalidate();
        });

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT
        );
        toolTitle.setLayoutParams(params);

        toolbar.addView(toolTitle);

        // Both swatch sizes and font-row heights are derived from screenHeight. For example, a
        // 1920 px tall display gives 160 px.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        fontScroll = (HorizontalScrollView) findViewById(R.id.fontScroll);
        fontContainer = (LinearLayout) findViewById(R.id.fontContainer);

        colorScroll = (HorizontalScrollView) findViewById(R.id.colorScroll);
        colorContainer = (LinearLayout) findViewById(R.id.colorContainer);

        colorButton = (RelativeLayout) findViewById(R.id.colorPickerButton);
        // The picker button is a square of screenHeight / 12, the same size as the swatches built
        // in populateColors.
        colorButton.getLayoutParams().width = screenHeight / 12;
        colorButton.getLayoutParams().height = screenHeight / 12;
        colorButton.setBackgroundResource(R.drawable.color_picker_icon);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker();
            }
        });

        colorHexes = new String[]{
                "#b1bc20",
                "#71c9ca",
                "#f47b1e",
                "#f02e25",
                "#ee028b",
                "#00a4e4",
                "#ffd004",
                "#ff5d04",
                "#ec407a",
                "#ab46bc",
                "#26c7db",
                "#ffc928",
                "#9ccc66"
        };

        // Both strips must be built after screenHeight and colorHexes are set, because they read
        // both.
        populateFonts(fontPaths);
        populateColors(colorHexes);

        // Default text colour applied to the preview before any swatch or picker choice.
        textColor = Color.parseColor("#31394C");
        textStyle = Typeface.NORMAL;

        previewText = (TextView) findViewById(R.id.previewText);
        previewText.setText("");
        previewText.setTextColor(textColor);
        // currentTypeface is still null at this point, since no font has been picked yet.
        previewText.setTypeface(currentTypeface);

        inputText = (EditText) findViewById(R.id.inputText);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("char", "" + s.toString());
                // Emptying the input clears the preview and shows it in the default typeface.
                // currentTypeface itself is kept, so typing again brings back the chosen font.
                if (s.toString().length() == 0) {
                    previewText.setText("");
                    previewText.setTypeface(Typeface.DEFAULT);
                    return;
                }
                // The preview is refreshed on every change, so it always matches the whole input
                // text.
                previewText.setText("" + s.toString());
                previewText.setTypeface(currentTypeface, textStyle);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.text_menu, menu);
        optionsMenu = menu;
        // Stored for later use, but nothing in this class reads doneItem again.
        doneItem = (MenuItem) optionsMenu.findItem(R.id.actionDone);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done publishes colour and typeface through static fields of PermissionHelper, so the
        // caller must read them from there. Only the text travels in the intent.
        if (item.getItemId() == R.id.actionDone) {
            PermissionHelper.textColor = textColor;
            PermissionHelper.textTypeface = currentTypeface;

            getIntent().putExtra("TADA", previewText.getText().toString());
            // Result code 11 marks a confirmed caption, as opposed to the RESULT_OK that back
            // uses.
            setResult(11, getIntent());
            finish();
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Rebuilds the font strip: existing children are removed first, then one "ABC" sample is added
     * per path, drawn in that font and bound to its index.
     */
    void populateFonts(String[] items) {
        fontContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < items.length; i++) {
            View row = inflater.inflate(R.layout.list_item, null);
            RelativeLayout item = (RelativeLayout) row.findViewById(R.id.itemLayout);
            // Font rows use content width and a height of screenHeight / 12, so they line up with
            // the colour swatches.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight / 12);
            lp.setMargins(10, 3, 10, 3);
            item.setLayoutParams(lp);
            TextView tv = (TextView) row.findViewById(R.id.itemText);
            tv.setText("ABC");
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.font_sample));
            tv.setTypeface(Typeface.createFromAsset(getAssets(), items[i]));
            item.setBackgroundColor(Color.TRANSPARENT);
            bindFontClick(row, i);
            fontContainer.addView(row);
        }
    }

    /**
     * Rebuilds the colour strip with one square swatch per hex string, hiding each row's text and
     * filling its background with the swatch colour.
     */
    void populateColors(String[] items) {
        colorContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < items.length; i++) {
            View row = inflater.inflate(R.layout.list_item, null);
            RelativeLayout item = (RelativeLayout) row.findViewById(R.id.itemLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenHeight / 12, screenHeight / 12);
            lp.setMargins(3, 3, 3, 3);
            item.setLayoutParams(lp);
            TextView tv = (TextView) row.findViewById(R.id.itemText);
            tv.setVisibility(View.GONE);
            item.setBackgroundColor(Color.parseColor(items[i]));
            // The click is bound to the inner itemLayout, which carries the colour, rather than to
            // the inflated row as in populateFonts.
            bindColorClick(item, i);
            colorContainer.addView(row);
        }
    }
}
