/*
 * Holds static state shared across the screens: the entered id, name and related fields filled
 * from the server, Long running totals, a list of md_vam_pas_ozv entries, and a ten-slot id array
 * with its counter. Values persist across activities until a screen resets them.
 */
package ir.gartalin.sandogh_bsa_aza;

import android.app.Application;

import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.model.md_vam_pas_ozv;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

// متغیر هایی که باید در کل برنامه ی باشند
public class Global_var extends Application {
    public static String Gpasokh_ins_tbhozv="no";
    public static  String Gpasokh_upd_tbaza="no";
    public static String gid_ozviat = "",gname_ozv,glastname_ozv,gmojodi_ozv,gsal_mali,gtarikh_ozviat;
    // ذخیره ی شماره حساب های ثبت شده ی به اردر عضو
    public static byte num_array_gkol_id_ozviat = 0;
    /**
     * Slots hold the marker "empty" when free; the bottom-menu item that opens
     * Add_OtherOzv_payment refills all ten with it and zeroes the counter above.
     */
    public static String[] gkol_id_ozviat = {"empty", "empty", "empty", "empty", "empty","empty","empty","empty","empty","empty"
    };
    public  static Long sum_pas_list_select_ozv= Long.valueOf(0),gmab_hagh_ozv= Long.valueOf(500000)
            ,sum_vams_list_select_ozv= Long.valueOf(0),sum_pas_vam_list_select_ozv= Long.valueOf(0),
            mablagh_pard_ozv=Long.valueOf(0),num_click_pay_ozv=Long.valueOf(0),sum_hozv_vam_ozv=Long.valueOf(0),
            sum_vam_other= Long.valueOf(0);

    public static byte pard_one_karbar=0,numLoad_Vamozv=0;
    public static String gtarikh_day = "",id_tarakoesh="ok-";
    public static ArrayList<md_vam_pas_ozv> sabad_pardakht = new ArrayList<>();

    public static String order_id_idpay  = "0";

    public static byte sum_ozv_sabadpar=0;
    /**
     * Groups digits with commas, so 1234567 gives 1,234,567 under the default pattern's grouping
     * of three. If formatting throws, the plain decimal string is returned instead.
     */
    public static String splitDigits(long number) {
        String separateNumbers;
        try {
            DecimalFormat myFormatter = new DecimalFormat();
            DecimalFormatSymbols specals = new DecimalFormatSymbols();
            specals.setGroupingSeparator(',');
            myFormatter.setDecimalFormatSymbols(specals);
            separateNumbers = myFormatter.format(number);
        } catch (Exception e) {
            separateNumbers = String.valueOf(number);
        }
        return separateNumbers;
    }



}
