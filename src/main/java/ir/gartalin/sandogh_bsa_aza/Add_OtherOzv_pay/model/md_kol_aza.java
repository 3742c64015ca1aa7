/*
 * Holds one row of a selectable list: name, last name, id string, balance, status byte, date
 * string and a selection flag, all filled by the constructor. The id has only a private setter, so
 * it cannot change once the object is built. The other constructor fields can still be changed
 * through public setters.
 */
package ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.model;

public class md_kol_aza {
    private String name_ozv;
    private String lastname_ozv;
    private String id_ozviat;
    private Long mojodi_ozv;
    private int mablagh_gh_vam_nob;
    private Byte vazeyat_ozv;
    private String tarikh_ozviat;
    /**
     * This field is primitive, so isSelected never returns null, unlike the getters for the boxed
     * mojodi_ozv and vazeyat_ozv.
     */
    private boolean isSelected;
    private String id_par_vam_nbt;
    public String getName_ozv() {
        return name_ozv;
    }



    public void setName_ozv(String name_ozv) {this.name_ozv = name_ozv;}

    public String getLastname_ozv() {
        return lastname_ozv;
    }

    public void setLastname_ozv(String lastname_ozv) {
        this.lastname_ozv = lastname_ozv;}

    public Long getMojodi_ozv() {
        return mojodi_ozv;
    }

    public void setMojodi_ozv(Long mojodi_ozv) {this.mojodi_ozv = mojodi_ozv;}

    public Byte getVazeyat_ozv() {
        return vazeyat_ozv;
    }

    public void setVazeyat_ozv(Byte vazeyat_ozv) {
        this.vazeyat_ozv = vazeyat_ozv;
    }

    public String getTarikh_ozviat() {
        return tarikh_ozviat;
    }

    public void setTarikh_ozviat(String tarikh_ozviat) {
        this.tarikh_ozviat = tarikh_ozviat;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }


    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The balance arrives as a Long and is unboxed for the division, so a null balance or a null
     * checkbox throws NullPointerException. The division truncates, e.g. 12345 is stored as 1234.
     */
    public md_kol_aza(String name_ozv, String lastname_ozv, String id_ozviat, Long mojodi_ozv, Byte vazeyat_ozv, String tarikh_ozviat, Boolean checkbox) {
        this.name_ozv=name_ozv;
        this.lastname_ozv=lastname_ozv;
        setId_ozviat(id_ozviat);
        // the stored balance is the given value divided by 10
        setMojodi_ozv(mojodi_ozv/10);
        this.vazeyat_ozv=vazeyat_ozv;
        this.tarikh_ozviat=tarikh_ozviat;
        setSelected(checkbox);


    }

    public int getMablagh_gh_vam_nob() {
                return mablagh_gh_vam_nob;
    }

    private void setMablagh_gh_vam_nob(int mablagh_gh_vam_nob) {this.mablagh_gh_vam_nob = mablagh_gh_vam_nob;}

    public String getId_par_vam_nbt() {
        return id_par_vam_nbt;
    }

    private void setId_par_vam_nbt(String id_par_vam_nbt) {this.id_par_vam_nbt = id_par_vam_nbt;}

    public String getId_ozviat() {
        return id_ozviat;
    }

    private void setId_ozviat(String id_ozviat) {
        this.id_ozviat = id_ozviat;
    }
}
