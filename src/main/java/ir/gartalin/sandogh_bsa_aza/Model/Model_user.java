/*
 * Holds a user's int id, a code string and a type string set by the constructor, each with a get
 * and set pair.
 */
package ir.gartalin.sandogh_bsa_aza.Model;

public class Model_user {

    /**
     * These fields have package access, so classes in this package can also change them directly.
     */
    int idozv;
   String cod_meli;
   String type_user;
    public Model_user(int id_ozv, String codmeli,String type_user) {
        this.idozv = id_ozv;
        this.cod_meli = codmeli;
        this.type_user =type_user;
    }
    public String gettype_user() {
        return type_user;
    }
    public void settype_user(String type_user) {
        this.type_user = type_user;
    }
    public int getidozv() {
        return idozv;
    }
    public void setidozv(int id_ozv) {
        this.idozv = id_ozv;
    }
    public String getcod_meli() {
        return cod_meli;
    }
    public void setcod_meli(String codmeli) {
        this.cod_meli = codmeli;
    }



}
