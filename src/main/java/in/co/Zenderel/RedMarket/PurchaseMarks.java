package in.co.Zenderel.RedMarket;

/**
 * The Class PurchaseMarks.
 */
public class PurchaseMarks {

    /** The mark. */
    String mark;

    /**
     * Gets the mark.
     *
     * @return the mark
     */
    public String getMark() {
        return mark;
    }

    /**
     * Sets the mark.
     *
     * @param mark the new mark
     */
    public void setMark(String mark) {
        this.mark = mark;
    }


}
