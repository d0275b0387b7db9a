package interfaces;

/** What an item click leads to once the ad (if any) before it is done: the item's position and kind. */
public interface ItemClickCallback {

    void onItemClick(int position, String type);
}
