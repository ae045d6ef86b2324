/*
 * Static helpers for connectivity checks, media URL building, lookup tables that translate API
 * codes and labels between romanized keys and Devanagari text, digit conversion between ASCII and
 * Devanagari numerals, Nepali-style comma grouping, bounding-box centroids, a version-code
 * first-run check and a map cluster item. Each converter builds its own HashMap on every call and
 * returns a new string, so calls share no state. The only stored state is the SharedPreferences
 * entry that checkFirstRun reads and writes.
 */
package org.torveren.cityportal.omg.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.R;

public class Utils {


    // To check if the network connection is available, pass the Application Context
    public static boolean networkIsAvailable(Context context) {
        // The cast assumes the Context returns a ConnectivityManager for this service name.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // reports false in that case instead of throwing. A network that exists but is not yet
        // connected also reports false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Get the full image url to fetch the image
    public static String getImageDownloadUrl(String imagePathFromApiResponse) {
        // Joins the base URL, the fixed media route and the API-supplied path exactly as given,
        // without adding or checking any separators.
        return ApiHelper.getBaseUrl() + "api/v1/cms/media/" + imagePathFromApiResponse;
    }

    /**
     * Maps the three Devanagari quarter labels to "first", "second" or "third" by exact string
     * equality. Any other input, including an empty string, returns "".
     */
    public static String quarterConverter(String former){
        String latter="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("प्रथम चौमासिक", "first");
        map.put("दोस्रो चौमासिक", "second");
        map.put("तेस्रो चौमासिक", "third");
        // The outer loop repeats the same whole-string comparison once per character, so the
        // result is the last matching value. An empty input never enters the loop and returns "".
        for (int i = 0; i < former.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (former.equals(e.getKey())) {
                    latter = e.getValue();
                }
            }
        }
        return latter;
    }
    /**
     * Converts character by character in both directions: ASCII digits become Devanagari digits,
     * Devanagari digits become ASCII, and ':', ',', '.' and '/' pass through. Any other character
     * has no key and is dropped. For example, "12:30" gives "१२:३०" and "२०७५/०१" gives "2075/01".
     */
    public static String numberconverter(String former){
        String latter="";
        Map<Character, String> map = new HashMap<Character, String>(50);
        map.put('0', "०");
        map.put('०',"0");
        map.put('1', "१");
        map.put('१',"1");
        map.put('2', "२");
        map.put('२',"2");
        map.put('3', "३");
        map.put('३',"3");
        map.put('4', "४");
        map.put('४',"4");
        map.put('5', "५");
        map.put('५',"5");
        map.put('6', "६");
        map.put('६',"6");
        map.put('7', "७");
        map.put('७',"7");
        map.put('8', "८");
        map.put('८',"8");
        map.put('9', "९");
        map.put('९',"9");
        map.put(':', ":");
        map.put(',', ",");
        map.put('.', ".");
        map.put('/', "/");
        // Each character is compared with every map entry. Keys are unique, so at most one entry
        // matches and each input character adds zero or one output character.
        for(int i=0;i<former.length();i++) {
            for (Map.Entry<Character, String> e : map.entrySet()) {
                if (former.charAt(i) == e.getKey()) {

                    latter += e.getValue();
                }
            }
        }
        return latter;
    }
    /**
     * Uses the same digit table as numberconverter but without separators, so it also works in
     * both directions. "१२" gives "12" and "12" gives "१२". Any non-digit, such as a space or
     * hyphen, is removed.
     */
    public static String wardConvertor(String wardNoNepali){
        String wardNoEnglish="";
        Map<Character, String> map = new HashMap<Character, String>(50);
        map.put('0', "०");
        map.put('०',"0");
        map.put('1', "१");
        map.put('१',"1");
        map.put('2', "२");
        map.put('२',"2");
        map.put('3', "३");
        map.put('३',"3");
        map.put('4', "४");
        map.put('४',"4");
        map.put('5', "५");
        map.put('५',"5");
        map.put('6', "६");
        map.put('६',"6");
        map.put('7', "७");
        map.put('७',"7");
        map.put('8', "८");
        map.put('८',"8");
        map.put('9', "९");
        map.put('९',"9");

        for(int i=0;i<wardNoNepali.length();i++) {
            for (Map.Entry<Character, String> e : map.entrySet()) {
                if (wardNoNepali.charAt(i) == e.getKey()) {

                    wardNoEnglish += e.getValue();
                }
            }
        }
        return wardNoEnglish;
    }
    /**
     * Two-way lookup over five development-area categories: each romanized key maps to its
     * Devanagari label and each label maps back, matched by exact equality. Unknown or empty input
     * yields "".
     */
    public static String newCategoryConverter(String former){
        String latter="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("purbhadhar_bikaash", "पूर्वाधार विकास");
        map.put("पूर्वाधार विकास", "purbhadhar_bikaash");
        map.put("aarthik_bikaash", "आर्थिक विकास");
        map.put("आर्थिक विकास", "aarthik_bikaash");
        map.put("samajik_bikaash", "सामाजिक विकास");
        map.put("सामाजिक विकास", "samajik_bikaash");
        map.put("sansthagatbikaash_sewaprabaha_susahan", "संस्थागत विकास, सेवा प्रवाह र सुशासन");
        map.put("संस्थागत विकास, सेवा प्रवाह र सुशासन", "sansthagatbikaash_sewaprabaha_susahan");
        map.put("watavaran_bipad_bewasthapan", "वातावरण तथा विपद व्यावस्थापन");
        map.put("वातावरण तथा विपद व्यावस्थापन", "watavaran_bipad_bewasthapan");
        for (int i = 0; i < former.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (former.equals(e.getKey())) {
                    latter = e.getValue();
                }
            }
        }
        return latter;
    }

    /**
     * Translates a project level code to its Devanagari label by exact equality, so keys must
     * match character for character, whitespace included. Anything else returns "".
     */
    public static String projectLevelConverter(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("ward", "वडा");
        map.put(" municipality", "नगरपालिका");
        map.put("tole", "टोल");

        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {

                    translated = e.getValue();
                }
            }
        }
        return translated;
    }

    /**
     * Translates an implementor type code to a Devanagari label. It holds the same three entries
     * as projectImplementorTypes, so a change to one table does not reach the other. Unmatched
     * input returns "".
     */
    public static String implementorsTypeProject(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("consumer_committee", "उपभोक्ता समिति");
        map.put("government_office", "सरकारी कार्यालय");
        map.put("contractor_company", "ठेकेदार कम्पनी");
        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {
                    translated = e.getValue();
                }
            }
        }
        return translated;
    }

    /**
     * Translates one of four project type codes into its Devanagari label. Only exact,
     * case-sensitive matches translate; anything else becomes "".
     */
    public static String projectTypeConverter(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("staanya_starkaa_yoganaa", "स्थानिय स्तरका योजना");
        map.put("pradesh_starkaa_yoganaa", "प्रदेश स्तरका योजना");
        map.put("kayndra_starkaa_yoganaa", "केन्द्र स्तरका योजना");
        map.put("daatri_neekaayebaata_sanchalit_yoganaa", "दातृ निकायबाट संञ्चालित योजना");
        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {
                    translated = e.getValue();
                }
            }
        }
        return translated;
    }
    /**
     * One-way code-to-label lookup with the same content as implementorsTypeProject. There is no
     * reverse mapping from the Devanagari label back to the code.
     */
    public static String projectImplementorTypes(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("consumer_committee", "उपभोक्ता समिति");
        map.put("government_office", "सरकारी कार्यालय");
        map.put("contractor_company", "ठेकेदार कम्पनी");
        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {
                    translated = e.getValue();
                }
            }
        }
        return translated;
    }

    /**
     * Translates the two expense title codes into Devanagari labels by exact match. Other input
     * returns "".
     */
    public static String projectExpenseTitle(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("chaalu", "\u091a\u093e\u0932\u0941\u094d");
        map.put("punjigat", "पुँजिगत");
        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {
                    translated = e.getValue();
                }
            }
        }
        return translated;
    }

    /**
     * Translates four project status codes into Devanagari phrases. A status outside these four,
     * or an empty string, returns "".
     */
    public static String projectStatus(String original){
        String translated="";
        Map<String, String> map = new HashMap<String, String>(26);
        map.put("approved_by_nagar_sabha", "नगर सभाबाट स्वीकृत");
        map.put("implementor_finalized", "कार्यान्वयनकर्ता तय भएको");
        map.put("contract_signed", "सम्झौता भएको");
        map.put("work_in_progress", "काम प्रगतिमा छ");
        for (int i = 0; i < original.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (original.equals(e.getKey())) {
                    translated = e.getValue();
                }
            }
        }
        return translated;
    }
    /**
     * The largest two-way table: every category appears as both key and value, so one method
     * converts romanized API codes to Devanagari labels and converts the labels back. A new
     * category needs both put calls, otherwise only one direction works.
     */
    public static String categoryConverter(String former){
        String latter="";
        Map<String, String> map = new HashMap<String, String>(50);
        map.put("sichai", "सिंचाई");
        map.put("सिंचाई", "sichai");
        map.put("संस्कृति प्रवर्द्धन", "culture");
        map.put("culture", "संस्कृति प्रवर्द्धन");
        map.put("शिक्षा", "education");
        map.put("education", "शिक्षा");
        map.put("वातावरण तथा विपद व्यावस्थापन", "watavaran_bipad_bewasthapan");
        map.put("watavaran_bipad_bewasthapan", "वातावरण तथा विपद व्यावस्थापन");
        map.put("sansthagatbikaash_sewaprabaha_susahan", "संस्थागत विकास, सेवा प्रवाह र सुशासन");
        map.put("संस्थागत विकास, सेवा प्रवाह र सुशासन", "sansthagatbikaash_sewaprabaha_susahan");
        map.put("sadak_pul", "सडक, पुल तथा झोलुङ्गेपुल");
        map.put("सडक, पुल तथा झोलुङ्गेपुल", "sadak_pul");
        map.put("भवन तथा सहरी विकास", "bhawan_sahari_bikaash");
        map.put("bhawan_sahari_bikaash", "भवन तथा सहरी विकास");
        map.put("construction", "भवन निर्माण तथा मर्मत सम्भार");
        map.put("भवन निर्माण तथा मर्मत सम्भार", "construction");
        map.put("खानेपानी तथा सरसफाइ", "watersupply_sanitation");
        map.put("watersupply_sanitation", "खानेपानी तथा सरसफाइ");
        map.put("खेलकुद तथा मनोरञ्जन", "sports_entertainment");
        map.put("sports_entertainment", "खेलकुद तथा मनोरञ्जन");
        map.put("\u0932\u0948\u200c\u0917\u093f\u0915 समानता तथा सामाजिक समावेशीकरण", "laingik_samanata");
        map.put("laingik_samanata", "\u0932\u0948\u200c\u0917\u093f\u0915 समानता तथा सामाजिक समावेशीकरण");
        map.put("स्वास्थ्य", "health");
        map.put("health", "स्वास्थ्य");
        map.put("विपद व्यावस्थापन", "bipad_bewasthapan");
        map.put("bipad_bewasthapan", "विपद व्यावस्थापन");
        map.put("उद्योग तथा वाणिज्य", "industry");
        map.put("industry", "उद्योग तथा वाणिज्य");
        map.put("सञ्चार", "sanchar");
        map.put("sanchar", "सञ्चार");
        map.put("कृषि", "agriculture");
        map.put("agriculture", "कृषि");
        map.put("tourism","पर्यटन");
        map.put("पर्यटन", "tourism");

        map.put("alternate_energy", "जलविद्युत तथा वैकल्पिक उर्जा");
        map.put("जलविद्युत तथा वैकल्पिक उर्जा", "alternate_energy");


        map.put("samanya_sewa", "सामान्य सेवा");
        map.put("सामान्य सेवा", "samanya_sewa");
        map.put("local_statistics_archive_management", "स्थानीय तथ्याङ्क संकलन र अभिलेख व्यवस्थापन");
        map.put("स्थानीय तथ्याङ्क संकलन र अभिलेख व्यवस्थापन", "local_statistics_archive_management");
        map.put("anyatra_bargikaran_nabhayeko", "अन्यत्र वर्गिकृत नभएको");
        map.put("अन्यत्र वर्गिकृत नभएको", "anyatra_bargikaran_nabhayeko");
        map.put("office_expenses", "कार्यालय सम्बन्धी खर्च");
        map.put("कार्यालय सम्बन्धी खर्च", "office_expenses");
        map.put("cooperative", "सहकारी");
        map.put("सहकारी", "cooperative");
        map.put("अनुसन्धान तथा विकास", "anusandhaan_bikaash");
        map.put("anusandhaan_bikaash", "अनुसन्धान तथा विकास");
        map.put("सुशासन प्रवर्द्धन", "sushashan_prabhardhan");
        map.put("sushashan_prabhardhan", "सुशासन प्रवर्द्धन");
        map.put("पञ्जिकरण व्यवस्थापन", "panjikaran_bewasthapan");
        map.put("panjikaran_bewasthapan", "पञ्जिकरण व्यवस्थापन");
        map.put("सूचना प्रविधि", "information_technology");
        map.put("information_technology", "सूचना प्रविधि");
        map.put("सुरक्षा व्यवस्थापन", "security_management");
        map.put("security_management", "सुरक्षा व्यवस्थापन");
        map.put("वारुण यन्त्र सञ्चालन", "fire_brigade");
        map.put("fire_brigade", "वारुण यन्त्र सञ्चालन");
        map.put("फोहरमैला तथा ढल व्यवस्थापन", "waste_management");
        map.put("waste_management", "फोहरमैला तथा ढल व्यवस्थापन");
        map.put("जलाधार संरक्षण", "jaladhaar_conservation");
        map.put("jaladhaar_conservation", "जलाधार संरक्षण");
        map.put("वन तथा भु-संरक्षण", "forest_soil_conservation");
        map.put("forest_soil_conservation", "वन तथा भु-संरक्षण");
        map.put("वित्तीय क्षेत्र", "financial_sector");
        map.put("financial_sector", "वित्तीय क्षेत्र");
        map.put("वातावरण संरक्षण, जलवायु परिवर्तन", "environment_protection_climate_change");
        map.put("environment_protection_climate_change", "वातावरण संरक्षण, जलवायु परिवर्तन");
        map.put("जलउत्पन्न प्रकोप नियन्त्रण", "waterborn_disease_prevention");
        map.put("waterborn_disease_prevention", "जलउत्पन्न प्रकोप नियन्त्रण");
        // Returns "" when nothing matches, so the result cannot distinguish an unrecognized
        // category from an empty one.
        for (int i = 0; i < former.length(); i++) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (former.equals(e.getKey())) {
                    latter = e.getValue();
                }
            }
        }
        return latter;
    }

    /**
     * Translates Nepali month names and weekday names, romanized or English, into Devanagari. For
     * example, "Sunday" and "Aaitabaar" both give "आइतबार". Matching is exact and case-sensitive.
     */
    public static String monthconverter(String former){
        Map<String, String> map = new HashMap<String, String>();
        map.put("Baishakh", "बैशाख");
        map.put("Jestha", "जेठ");
        map.put("Asar", "असार");
        map.put("Shrawan", "श्रावण");
        map.put("Bhadau", "भदौ");
        map.put("Aswin", "आश्विन");
        map.put("Kartik", "कार्तिक");
        map.put("Mansir", "मंसिर");
        map.put("Poush", "पुष");
        map.put("Magh", "माघ");
        map.put("Falgun", "फाल्गुन");
        map.put("Chaitra", "चैत्र");
        map.put("Aaitabaar", "आइतबार");
        map.put("Sombaar", "सोमबार");
        map.put("Mangalbaar", "मंगलबार");
        map.put("Budhabaar", "बुधबार");
        map.put("Bihibaar", "बिहिबार");
        map.put("Shukrabaar", "शुक्रबार");
        map.put("Shanibaar", "शनिबार");
        map.put("Sunday", "आइतबार");
        map.put("Monday", "सोमबार");
        map.put("Tuesday", "मंगलबार");
        map.put("Wednesday", "बुधबार");
        map.put("Thursday", "बिहिबार");
        map.put("Friday", "शुक्रबार");
        map.put("Saturday", "शनिबार");
        // Unlike the other converters, an unmatched value comes back unchanged rather than as "",
        // so "March" returns "March".
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (former.equals(e.getKey())) {
                former = e.getValue();
            }
        }
        return former;
    }
    /**
     * Groups digits in the Nepali style: the last three digits form one group, and every two
     * digits before that form another.
     */
    public static String commaSeparator(String label){
        int current_iteration=0;
        String space_string="";
        int len=label.length();
        // Regex character class that removes '-', '+', '.', '^', ':' and ',' before grouping. An
        // already grouped input such as "1,234" is therefore stripped to "1234" and regrouped to
        // "1,234" instead of gaining extra commas.
        String toBeRemoved="[-+.^:,]";
        label=label.replaceAll(toBeRemoved, "");
        len=label.length();
        // Walks from the rightmost character and prepends each one; current_iteration counts the
        // characters taken so far. For "1234567": after the third character the result is ",567",
        // after the fifth it is ",34,567", and the seventh is at index 0, so no leading comma is
        // added, giving "12,34,567".
        for (int i = len-1; i>=0; i--) {
            current_iteration++;
            if(i >=0)
                space_string=label.charAt(i)+space_string;
            // The first clause adds the comma after three digits only when more digits remain
            // (length over 3). The second adds one after each further pair (counts 5, 7, ...), but
            // i>0 keeps it out of the front. Strings of three or fewer characters, and an empty
            // string, come back without commas.
            if((label.length()>3 && (current_iteration==3)) || (current_iteration>3 && ((current_iteration-3)%2==0) && i>0)){
                space_string=","+space_string;
            }

        }
        return space_string;
    }
    /**
     * Checks if internet connection is available
     *
     * @return Whether internet connection is available
     */
    public static boolean isInternetAvailable() {

        // Tests reachability by running the platform ping binary for a single echo request, rather
        // than asking ConnectivityManager as networkIsAvailable does.
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            // waitFor blocks the calling thread until ping exits. Exit code 0 means a reply was
            // received; any other code returns false.
            int     exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e)          { e.printStackTrace(); }
        catch (InterruptedException e) { e.printStackTrace(); }

        // Reached when the process cannot be started or the wait is interrupted; both cases are
        // treated as no connection.
        return false;
    }
    /**
     * Converts in one direction only: ASCII digits become Devanagari, Devanagari digits are kept,
     * and ':', ',', '.' and '/' pass through. Characters without a key, such as '+', '-' or
     * spaces, are dropped, so "+977 1" becomes "९७७१".
     */
    public static String phoneNumberConverter(String former){
        String latter="";
        Map<Character, String> map = new HashMap<Character, String>(50);
        map.put('0', "०");
        map.put('1', "१");
        map.put('2', "२");
        map.put('3', "३");
        map.put('4', "४");
        map.put('5', "५");
        map.put('6', "६");
        map.put('7', "७");
        map.put('8', "८");
        map.put('9', "९");
        map.put(':', ":");
        map.put(',', ",");
        map.put('.', ".");
        map.put('/', "/");
        map.put('०',"०");
        map.put('१',"१");
        map.put('२',"२");
        map.put('३',"३");
        map.put('४',"४");
        map.put('५',"५");
        map.put('६',"६");
        map.put('७',"७");
        map.put('८',"८");
        map.put('९',"९");
        // Each key appears once in the map, so each input character contributes at most one output
        // character.
        for(int i=0;i<former.length();i++) {
            for (Map.Entry<Character, String> e : map.entrySet()) {
                if (former.charAt(i) == e.getKey()) {

                    latter += e.getValue();
                }
            }
        }
        return latter;
    }

    public void realDataDownload() {}

    /**
     * Map marker item for clustering. Its position is fixed at construction, title and snippet can
     * be changed later through setters, and the icon is set only by the five-argument constructor.
     */
    public static class MyItem implements CustomClusterItem {
        private final LatLng position;
        private String title;
        private String snippet;
        private Icon icon;

        /**
         * Leaves title, snippet and icon null, so getIcon returns null for items built this way.
         */
        public MyItem(double lat, double lng) {
            position = new LatLng(lat, lng);
            title = null;
            snippet = null;
        }

        public MyItem(double lat, double lng, String title, String snippet,Icon icon) {
            position = new LatLng(lat, lng);
            this.title = title;
            this.snippet = snippet;
            this.icon=icon;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSnippet() {
            return snippet;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Override
        public Icon getIcon() {
            return icon;
        }
    }
    /**
     * Returns the centre of the points' bounding box, not their average: the midpoint between the
     * northernmost and southernmost latitudes and between the easternmost and westernmost
     * longitudes. For (27.7, 85.3) and (27.6, 85.4) it gives (27.65, 85.35). An empty list leaves
     * every extreme at 0.0 and returns (0, 0).
     */
    public static  LatLng getCentroid(ArrayList<LatLng>bounds) {
        // 0.0 doubles as the not-yet-set marker, so the first point seeds all four extremes.
        Double westX = 0.0, southY = 0.0, northY = 0.0, eastX = 0.0;
        for (LatLng latLng : bounds) {

            if (northY == 0.0 || northY < latLng.getLatitude()) {
                northY = latLng.getLatitude();
            }
            if (eastX == 0.0 || eastX < latLng.getLongitude()) {
                eastX = latLng.getLongitude();
            }
            if (southY == 0.0 || southY > latLng.getLatitude()) {
                southY = latLng.getLatitude();
            }
            if (westX == 0.0 || westX > latLng.getLongitude()) {
                westX = latLng.getLongitude();
            }
        }
        Double widthX, heightY;
        widthX = eastX - westX;
        heightY = northY - southY;
        // Adding half the width and half the height to the south-west corner gives the midpoint;
        // the Double values are unboxed for the arithmetic.
        Double centroidY = southY + (heightY / 2), centroidX = westX + (widthX / 2);

        return new LatLng(centroidY, centroidX);
    }
    /**
     * Reads the stored version code from a private preferences file named by the
     * prefrence_file_key resource. A missing entry marks a first launch, and once 20 is stored the
     * method returns false.
     */
    public static boolean checkFirstRun(Context myContext) {
        final int DOESNT_EXIST = -1;
        final int DEBUGGING_VERSION_CODE = 20;
        int savedVersionCode;
            SharedPreferences prefs = myContext.getSharedPreferences(
                    myContext.getString(R.string.prefrence_file_key), Context.MODE_PRIVATE);
            // -1 comes back when the key was never written, which is how a fresh install is
            // detected.
            savedVersionCode=prefs.getInt("version_code", DOESNT_EXIST);
                // Checked first, so the usual case, a code already equal to 20, returns false
                // without writing anything.
                if(DEBUGGING_VERSION_CODE==savedVersionCode)
                    return false;
            // The first launch stores 20 and returns true; the next call then sees 20 and returns
            // false. apply() writes asynchronously, so the return does not wait for the write to
            // reach disk.
            if (savedVersionCode == DOESNT_EXIST) {
                // new load up
                prefs.edit().putInt("version_code", DEBUGGING_VERSION_CODE).apply();
                return true;
            }
            else if (DEBUGGING_VERSION_CODE > savedVersionCode) {
                // updated version load up
                prefs.edit().putInt("version_code", DEBUGGING_VERSION_CODE).apply();
                // A stored code below 20 is raised to 20 and not treated as a first run; for
                // example, 15 becomes 20 and the call returns false.
                return false;
            }
            else {
                // A stored code above 20 returns true on every call, because nothing is rewritten.
                return true;
            }
    }
}
