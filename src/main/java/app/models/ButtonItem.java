package app.models;

/** A row of ButtonListAdapter: an icon, a title and what a tap does. */
public class ButtonItem {

    public String title;
    public int iconRes;
    public ClickCallback callback;

    public ButtonItem(String title, int iconRes, ClickCallback callback) {
        this.title = title;
        this.iconRes = iconRes;
        this.callback = callback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
