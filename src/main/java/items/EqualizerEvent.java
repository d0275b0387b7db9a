package items;

import java.io.Serializable;

/**
 * An album (id, name, cover). The player service also posts an empty one on the event bus when the
 * playing song changes, for the lists to redraw their playing marks.
 */
public class EqualizerEvent implements Serializable {

    public String id, name, image, imageUrl;

    public EqualizerEvent(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = imageUrl = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
