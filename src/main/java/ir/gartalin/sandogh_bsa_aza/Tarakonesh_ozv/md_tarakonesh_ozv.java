/*
 * Holds one member's paid gateway transaction as plain strings, set once by the constructor and
 * then only read through getters, with no parsing or checks on the values.
 */
package ir.gartalin.sandogh_bsa_aza.Tarakonesh_ozv;

// یک تراکنش پرداخت شده ی عضو در درگاه
public class md_tarakonesh_ozv {
    private String id_ozviat;
    private String id_order;
    /**
     * Amount and date stay text, so any sum or date comparison needs the caller to parse them
     * first.
     */
    private String amount;
    private String track_id;
    private String date;

    public md_tarakonesh_ozv(String id_ozviat, String id_order, String amount, String track_id, String date) {
        this.id_ozviat = id_ozviat;
        this.id_order = id_order;
        this.amount = amount;
        this.track_id = track_id;
        this.date = date;
    }

    public String getId_ozviat() {
        return id_ozviat;
    }

    public String getId_order() {
        return id_order;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrack_id() {
        return track_id;
    }

    public String getDate() {
        return date;
    }
}
