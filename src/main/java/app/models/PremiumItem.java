package app.models;

/** A row of PremiumAdapter: a premium feature and whether the plan has it. */
public class PremiumItem {

    public String label;
    public boolean checked;

    public PremiumItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }
}
