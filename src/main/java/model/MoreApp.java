package model;

/** An entry of the more-apps list: its name, icon and store link. */
public class MoreApp {
    private final String name;
    private final String iconUrl;
    private final String link;

    public MoreApp(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
