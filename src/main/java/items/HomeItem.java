package items;

/** A shortcut card of the explore screen: its title, its cover and what a tap on it opens. */
public class HomeItem {

    public String name, image;
    public ClickListener action;

    public HomeItem(String name, String image, ClickListener action) {
        this.name = name;
        this.image = image;
        this.action = action;
    }

    /** What a tap on the card does. */
    public interface ClickListener {
        void onClick();
    }
}
