/*
 * Opens a full-screen list of timezone IDs when a view is clicked. On each click, onClick builds a
 * new IconSettingsPage, runs its init(), wraps a fixed list of timezone ID strings in TimezoneItem
 * objects, and places a RecyclerView under the page title that shows them through a
 * TimezoneAdapter. The page's generic fields pass the pieces along: iconGrid holds the items,
 * iconList the RecyclerView, items the layout manager and extra the adapter, and each is read back
 * through a cast. The mode given to the constructor reaches the adapter unchanged. The steps run
 * in a fixed order: init() comes first, and showPanel comes last, after every view, the adapter
 * and the divider are attached.
 */
package app.cityselect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import decoration.DrawableDividerDecoration;
import app.iconsettings.IconSettingsPage;
import app.launcher.WidgetUtils;
import app.task.ActionClickListener;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import com.obvonia.animalauralauncher.widget.managers.worldclock.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * Keeps no state but the mode, so one instance can be set on many views. Every click builds a new
 * page, item list, RecyclerView and adapter from scratch, and nothing from an earlier click is
 * reused.
 */
public final class CityListClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed. onClick does not branch on it; it only passes
     * it as the second argument of the TimezoneAdapter constructor, so what each value means is
     * settled there. Because the field is public, callers can read which mode a listener was built
     * with.
     */
    public final int mode;

    /**
     * Accepts any int without a range check. The value is only stored here and reaches
     * TimezoneAdapter unchanged on each later click.
     */
    public CityListClickListener(int mode) {
        this.mode = mode;
    }

    /**
     * The clicked view is never read, so every view that carries this listener opens the same
     * screen. The steps follow a fixed order: page init, item list, frame and layer, title and
     * back button, RecyclerView with its layout manager, adapter, divider, and finally showPanel.
     * Android delivers View.OnClickListener callbacks on the UI thread, so building all the items
     * and views below happens on that thread too.
     */
    @Override
    public final void onClick(View view) {
        // Build the page that hosts the city selection
        IconSettingsPage page = new IconSettingsPage(1);
        // Must run before anything below reads page.launcher, page.root, page.backButton or
        // the size fields that the base page provides. Only the base page is built: the icon
        // settings content of buildView would lie under the city list.
        page.init();

        // Register the page as the launcher's active page
        Launcher.instance.activeFragment = page;

        // Collect the timezone IDs to offer
        ArrayList<TimezoneItem> items = new ArrayList<>();
        // Holds the IDs in the order they will appear, with one row per entry. The 635 entries are
        // in String.compareTo order, which compares UTF-16 code units one by one. That is why
        // "ACT" comes before "Africa/Abidjan" ('C' is 67, 'f' is 102), and why "Etc/GMT+10" comes
        // before "Etc/GMT+2". Nothing in onClick sorts the list, so a new ID must be inserted at
        // its sorted place to keep that order. The list is rebuilt on every click.
        ArrayList<String> strings = new ArrayList<>();
        // Short uppercase IDs are not grouped together. The code-unit order spreads them among the
        // region groups: "AST" sorts before "Africa/...", and "BET" falls after
        // "Australia/Yancowinna" because 'A' is below 'B'.
        strings.add("ACT");
        strings.add("AET");
        strings.add("AGT");
        strings.add("ART");
        strings.add("AST");
        // Most region entries use a "Region/City" form. A few have a third level, such as
        // "America/Argentina/Buenos_Aires", and those still sort by the full string.
        strings.add("Africa/Abidjan");
        strings.add("Africa/Accra");
        strings.add("Africa/Addis_Ababa");
        strings.add("Africa/Algiers");
        strings.add("Africa/Asmara");
        strings.add("Africa/Asmera");
        strings.add("Africa/Bamako");
        strings.add("Africa/Bangui");
        strings.add("Africa/Banjul");
        strings.add("Africa/Bissau");
        strings.add("Africa/Blantyre");
        strings.add("Africa/Brazzaville");
        strings.add("Africa/Bujumbura");
        strings.add("Africa/Cairo");
        strings.add("Africa/Casablanca");
        strings.add("Africa/Ceuta");
        strings.add("Africa/Conakry");
        strings.add("Africa/Dakar");
        strings.add("Africa/Dar_es_Salaam");
        strings.add("Africa/Djibouti");
        strings.add("Africa/Douala");
        strings.add("Africa/El_Aaiun");
        strings.add("Africa/Freetown");
        strings.add("Africa/Gaborone");
        strings.add("Africa/Harare");
        strings.add("Africa/Johannesburg");
        strings.add("Africa/Juba");
        strings.add("Africa/Kampala");
        strings.add("Africa/Khartoum");
        strings.add("Africa/Kigali");
        strings.add("Africa/Kinshasa");
        strings.add("Africa/Lagos");
        strings.add("Africa/Libreville");
        strings.add("Africa/Lome");
        strings.add("Africa/Luanda");
        strings.add("Africa/Lubumbashi");
        strings.add("Africa/Lusaka");
        strings.add("Africa/Malabo");
        strings.add("Africa/Maputo");
        strings.add("Africa/Maseru");
        strings.add("Africa/Mbabane");
        strings.add("Africa/Mogadishu");
        strings.add("Africa/Monrovia");
        strings.add("Africa/Nairobi");
        strings.add("Africa/Ndjamena");
        strings.add("Africa/Niamey");
        strings.add("Africa/Nouakchott");
        strings.add("Africa/Ouagadougou");
        strings.add("Africa/Porto-Novo");
        strings.add("Africa/Sao_Tome");
        strings.add("Africa/Timbuktu");
        strings.add("Africa/Tripoli");
        strings.add("Africa/Tunis");
        strings.add("Africa/Windhoek");
        strings.add("America/Adak");
        strings.add("America/Anchorage");
        strings.add("America/Anguilla");
        strings.add("America/Antigua");
        strings.add("America/Araguaina");
        // The "America/Argentina/..." block comes after "America/Araguaina" because the third
        // letters differ, and 'a' (97) is below 'g' (103).
        strings.add("America/Argentina/Buenos_Aires");
        strings.add("America/Argentina/Catamarca");
        strings.add("America/Argentina/ComodRivadavia");
        strings.add("America/Argentina/Cordoba");
        strings.add("America/Argentina/Jujuy");
        strings.add("America/Argentina/La_Rioja");
        strings.add("America/Argentina/Mendoza");
        strings.add("America/Argentina/Rio_Gallegos");
        strings.add("America/Argentina/Salta");
        strings.add("America/Argentina/San_Juan");
        strings.add("America/Argentina/San_Luis");
        strings.add("America/Argentina/Tucuman");
        strings.add("America/Argentina/Ushuaia");
        strings.add("America/Aruba");
        strings.add("America/Asuncion");
        strings.add("America/Atikokan");
        strings.add("America/Atka");
        strings.add("America/Bahia");
        strings.add("America/Bahia_Banderas");
        strings.add("America/Barbados");
        strings.add("America/Belem");
        strings.add("America/Belize");
        strings.add("America/Blanc-Sablon");
        strings.add("America/Boa_Vista");
        strings.add("America/Bogota");
        strings.add("America/Boise");
        strings.add("America/Buenos_Aires");
        strings.add("America/Cambridge_Bay");
        strings.add("America/Campo_Grande");
        strings.add("America/Cancun");
        strings.add("America/Caracas");
        strings.add("America/Catamarca");
        strings.add("America/Cayenne");
        strings.add("America/Cayman");
        strings.add("America/Chicago");
        strings.add("America/Chihuahua");
        strings.add("America/Ciudad_Juarez");
        strings.add("America/Coral_Harbour");
        strings.add("America/Cordoba");
        strings.add("America/Costa_Rica");
        strings.add("America/Creston");
        strings.add("America/Cuiaba");
        strings.add("America/Curacao");
        strings.add("America/Danmarkshavn");
        strings.add("America/Dawson");
        strings.add("America/Dawson_Creek");
        strings.add("America/Denver");
        strings.add("America/Detroit");
        strings.add("America/Dominica");
        strings.add("America/Edmonton");
        strings.add("America/Eirunepe");
        strings.add("America/El_Salvador");
        strings.add("America/Ensenada");
        strings.add("America/Fort_Nelson");
        strings.add("America/Fort_Wayne");
        strings.add("America/Fortaleza");
        strings.add("America/Glace_Bay");
        strings.add("America/Godthab");
        strings.add("America/Goose_Bay");
        strings.add("America/Grand_Turk");
        strings.add("America/Grenada");
        strings.add("America/Guadeloupe");
        strings.add("America/Guatemala");
        strings.add("America/Guayaquil");
        strings.add("America/Guyana");
        strings.add("America/Halifax");
        strings.add("America/Havana");
        strings.add("America/Hermosillo");
        // The "America/Indiana/..." IDs come before "America/Indianapolis" because, at the first
        // character where they differ, '/' (47) ranks below 'p' (112).
        strings.add("America/Indiana/Indianapolis");
        strings.add("America/Indiana/Knox");
        strings.add("America/Indiana/Marengo");
        strings.add("America/Indiana/Petersburg");
        strings.add("America/Indiana/Tell_City");
        strings.add("America/Indiana/Vevay");
        strings.add("America/Indiana/Vincennes");
        strings.add("America/Indiana/Winamac");
        strings.add("America/Indianapolis");
        strings.add("America/Inuvik");
        strings.add("America/Iqaluit");
        strings.add("America/Jamaica");
        strings.add("America/Jujuy");
        strings.add("America/Juneau");
        strings.add("America/Kentucky/Louisville");
        strings.add("America/Kentucky/Monticello");
        strings.add("America/Knox_IN");
        strings.add("America/Kralendijk");
        strings.add("America/La_Paz");
        strings.add("America/Lima");
        strings.add("America/Los_Angeles");
        strings.add("America/Louisville");
        strings.add("America/Lower_Princes");
        strings.add("America/Maceio");
        strings.add("America/Managua");
        strings.add("America/Manaus");
        strings.add("America/Marigot");
        strings.add("America/Martinique");
        strings.add("America/Matamoros");
        strings.add("America/Mazatlan");
        strings.add("America/Mendoza");
        strings.add("America/Menominee");
        strings.add("America/Merida");
        strings.add("America/Metlakatla");
        strings.add("America/Mexico_City");
        strings.add("America/Miquelon");
        strings.add("America/Moncton");
        strings.add("America/Monterrey");
        strings.add("America/Montevideo");
        strings.add("America/Montreal");
        strings.add("America/Montserrat");
        strings.add("America/Nassau");
        strings.add("America/New_York");
        strings.add("America/Nipigon");
        strings.add("America/Nome");
        strings.add("America/Noronha");
        strings.add("America/North_Dakota/Beulah");
        strings.add("America/North_Dakota/Center");
        strings.add("America/North_Dakota/New_Salem");
        strings.add("America/Nuuk");
        strings.add("America/Ojinaga");
        strings.add("America/Panama");
        strings.add("America/Pangnirtung");
        strings.add("America/Paramaribo");
        strings.add("America/Phoenix");
        // "Port-au-Prince", "Port_of_Spain" and "Porto_Acre" fall in this order because '-' (45),
        // '_' (95) and 'o' (111) rank upward.
        strings.add("America/Port-au-Prince");
        strings.add("America/Port_of_Spain");
        strings.add("America/Porto_Acre");
        strings.add("America/Porto_Velho");
        strings.add("America/Puerto_Rico");
        strings.add("America/Punta_Arenas");
        strings.add("America/Rainy_River");
        strings.add("America/Rankin_Inlet");
        strings.add("America/Recife");
        strings.add("America/Regina");
        strings.add("America/Resolute");
        strings.add("America/Rio_Branco");
        strings.add("America/Rosario");
        strings.add("America/Santa_Isabel");
        strings.add("America/Santarem");
        strings.add("America/Santiago");
        strings.add("America/Santo_Domingo");
        strings.add("America/Sao_Paulo");
        strings.add("America/Scoresbysund");
        strings.add("America/Shiprock");
        strings.add("America/Sitka");
        strings.add("America/St_Barthelemy");
        strings.add("America/St_Johns");
        strings.add("America/St_Kitts");
        strings.add("America/St_Lucia");
        strings.add("America/St_Thomas");
        strings.add("America/St_Vincent");
        strings.add("America/Swift_Current");
        strings.add("America/Tegucigalpa");
        strings.add("America/Thule");
        strings.add("America/Thunder_Bay");
        strings.add("America/Tijuana");
        strings.add("America/Toronto");
        strings.add("America/Tortola");
        strings.add("America/Vancouver");
        strings.add("America/Virgin");
        strings.add("America/Whitehorse");
        strings.add("America/Winnipeg");
        strings.add("America/Yakutat");
        strings.add("America/Yellowknife");
        strings.add("Antarctica/Casey");
        strings.add("Antarctica/Davis");
        strings.add("Antarctica/DumontDUrville");
        strings.add("Antarctica/Macquarie");
        strings.add("Antarctica/Mawson");
        strings.add("Antarctica/McMurdo");
        strings.add("Antarctica/Palmer");
        strings.add("Antarctica/Rothera");
        strings.add("Antarctica/South_Pole");
        strings.add("Antarctica/Syowa");
        strings.add("Antarctica/Troll");
        strings.add("Antarctica/Vostok");
        strings.add("Arctic/Longyearbyen");
        strings.add("Asia/Aden");
        strings.add("Asia/Almaty");
        strings.add("Asia/Amman");
        strings.add("Asia/Anadyr");
        strings.add("Asia/Aqtau");
        strings.add("Asia/Aqtobe");
        strings.add("Asia/Ashgabat");
        strings.add("Asia/Ashkhabad");
        strings.add("Asia/Atyrau");
        strings.add("Asia/Baghdad");
        strings.add("Asia/Bahrain");
        strings.add("Asia/Baku");
        strings.add("Asia/Bangkok");
        strings.add("Asia/Barnaul");
        strings.add("Asia/Beirut");
        strings.add("Asia/Bishkek");
        strings.add("Asia/Brunei");
        // Some zones appear under more than one tz database name, such as "Asia/Calcutta" and
        // "Asia/Kolkata", or "Asia/Saigon" and "Asia/Ho_Chi_Minh". The loop below keeps every
        // string, so each name becomes its own row.
        strings.add("Asia/Calcutta");
        strings.add("Asia/Chita");
        strings.add("Asia/Choibalsan");
        strings.add("Asia/Chongqing");
        strings.add("Asia/Chungking");
        strings.add("Asia/Colombo");
        strings.add("Asia/Dacca");
        strings.add("Asia/Damascus");
        strings.add("Asia/Dhaka");
        strings.add("Asia/Dili");
        strings.add("Asia/Dubai");
        strings.add("Asia/Dushanbe");
        strings.add("Asia/Famagusta");
        strings.add("Asia/Gaza");
        strings.add("Asia/Harbin");
        strings.add("Asia/Hebron");
        strings.add("Asia/Ho_Chi_Minh");
        strings.add("Asia/Hong_Kong");
        strings.add("Asia/Hovd");
        strings.add("Asia/Irkutsk");
        strings.add("Asia/Istanbul");
        strings.add("Asia/Jakarta");
        strings.add("Asia/Jayapura");
        strings.add("Asia/Jerusalem");
        strings.add("Asia/Kabul");
        strings.add("Asia/Kamchatka");
        strings.add("Asia/Karachi");
        strings.add("Asia/Kashgar");
        strings.add("Asia/Kathmandu");
        strings.add("Asia/Katmandu");
        strings.add("Asia/Khandyga");
        strings.add("Asia/Kolkata");
        strings.add("Asia/Krasnoyarsk");
        strings.add("Asia/Kuala_Lumpur");
        strings.add("Asia/Kuching");
        strings.add("Asia/Kuwait");
        strings.add("Asia/Macao");
        strings.add("Asia/Macau");
        strings.add("Asia/Magadan");
        strings.add("Asia/Makassar");
        strings.add("Asia/Manila");
        strings.add("Asia/Muscat");
        strings.add("Asia/Nicosia");
        strings.add("Asia/Novokuznetsk");
        strings.add("Asia/Novosibirsk");
        strings.add("Asia/Omsk");
        strings.add("Asia/Oral");
        strings.add("Asia/Phnom_Penh");
        strings.add("Asia/Pontianak");
        strings.add("Asia/Pyongyang");
        strings.add("Asia/Qatar");
        strings.add("Asia/Qostanay");
        strings.add("Asia/Qyzylorda");
        strings.add("Asia/Rangoon");
        strings.add("Asia/Riyadh");
        strings.add("Asia/Saigon");
        strings.add("Asia/Sakhalin");
        strings.add("Asia/Samarkand");
        strings.add("Asia/Seoul");
        strings.add("Asia/Shanghai");
        strings.add("Asia/Singapore");
        strings.add("Asia/Srednekolymsk");
        strings.add("Asia/Taipei");
        strings.add("Asia/Tashkent");
        strings.add("Asia/Tbilisi");
        strings.add("Asia/Tehran");
        strings.add("Asia/Tel_Aviv");
        strings.add("Asia/Thimbu");
        strings.add("Asia/Thimphu");
        strings.add("Asia/Tokyo");
        strings.add("Asia/Tomsk");
        strings.add("Asia/Ujung_Pandang");
        strings.add("Asia/Ulaanbaatar");
        strings.add("Asia/Ulan_Bator");
        strings.add("Asia/Urumqi");
        strings.add("Asia/Ust-Nera");
        strings.add("Asia/Vientiane");
        strings.add("Asia/Vladivostok");
        strings.add("Asia/Yakutsk");
        strings.add("Asia/Yangon");
        strings.add("Asia/Yekaterinburg");
        strings.add("Asia/Yerevan");
        strings.add("Atlantic/Azores");
        strings.add("Atlantic/Bermuda");
        strings.add("Atlantic/Canary");
        strings.add("Atlantic/Cape_Verde");
        strings.add("Atlantic/Faeroe");
        strings.add("Atlantic/Faroe");
        strings.add("Atlantic/Jan_Mayen");
        strings.add("Atlantic/Madeira");
        strings.add("Atlantic/Reykjavik");
        strings.add("Atlantic/South_Georgia");
        strings.add("Atlantic/St_Helena");
        strings.add("Atlantic/Stanley");
        strings.add("Australia/ACT");
        strings.add("Australia/Adelaide");
        strings.add("Australia/Brisbane");
        strings.add("Australia/Broken_Hill");
        strings.add("Australia/Canberra");
        strings.add("Australia/Currie");
        strings.add("Australia/Darwin");
        strings.add("Australia/Eucla");
        strings.add("Australia/Hobart");
        strings.add("Australia/LHI");
        strings.add("Australia/Lindeman");
        strings.add("Australia/Lord_Howe");
        strings.add("Australia/Melbourne");
        strings.add("Australia/NSW");
        strings.add("Australia/North");
        strings.add("Australia/Perth");
        strings.add("Australia/Queensland");
        strings.add("Australia/South");
        strings.add("Australia/Sydney");
        strings.add("Australia/Tasmania");
        strings.add("Australia/Victoria");
        strings.add("Australia/West");
        strings.add("Australia/Yancowinna");
        strings.add("BET");
        strings.add("BST");
        strings.add("Brazil/Acre");
        strings.add("Brazil/DeNoronha");
        strings.add("Brazil/East");
        strings.add("Brazil/West");
        strings.add("CAT");
        strings.add("CET");
        strings.add("CNT");
        strings.add("CST");
        strings.add("CST6CDT");
        strings.add("CTT");
        strings.add("Canada/Atlantic");
        strings.add("Canada/Central");
        strings.add("Canada/East-Saskatchewan");
        strings.add("Canada/Eastern");
        strings.add("Canada/Mountain");
        strings.add("Canada/Newfoundland");
        strings.add("Canada/Pacific");
        strings.add("Canada/Saskatchewan");
        strings.add("Canada/Yukon");
        strings.add("Chile/Continental");
        strings.add("Chile/EasterIsland");
        strings.add("Cuba");
        strings.add("EAT");
        strings.add("ECT");
        strings.add("EET");
        strings.add("EST");
        strings.add("EST5EDT");
        strings.add("Egypt");
        strings.add("Eire");
        // The "Etc/GMT" IDs follow the tz database sign rule: "Etc/GMT+5" names an offset five
        // hours behind UTC, and "Etc/GMT-5" one five hours ahead. "Etc/GMT", "Etc/GMT+0",
        // "Etc/GMT-0" and "Etc/GMT0" all name the zero offset, and each is listed as a separate
        // row.
        strings.add("Etc/GMT");
        strings.add("Etc/GMT+0");
        strings.add("Etc/GMT+1");
        strings.add("Etc/GMT+10");
        strings.add("Etc/GMT+11");
        strings.add("Etc/GMT+12");
        strings.add("Etc/GMT+2");
        strings.add("Etc/GMT+3");
        strings.add("Etc/GMT+4");
        strings.add("Etc/GMT+5");
        strings.add("Etc/GMT+6");
        strings.add("Etc/GMT+7");
        strings.add("Etc/GMT+8");
        strings.add("Etc/GMT+9");
        // The minus block follows the plus block because '+' is 43 and '-' is 45. "Etc/GMT0" comes
        // after "Etc/GMT-9" because '0' is 48.
        strings.add("Etc/GMT-0");
        strings.add("Etc/GMT-1");
        strings.add("Etc/GMT-10");
        strings.add("Etc/GMT-11");
        strings.add("Etc/GMT-12");
        strings.add("Etc/GMT-13");
        strings.add("Etc/GMT-14");
        strings.add("Etc/GMT-2");
        strings.add("Etc/GMT-3");
        strings.add("Etc/GMT-4");
        strings.add("Etc/GMT-5");
        strings.add("Etc/GMT-6");
        strings.add("Etc/GMT-7");
        strings.add("Etc/GMT-8");
        strings.add("Etc/GMT-9");
        strings.add("Etc/GMT0");
        strings.add("Etc/Greenwich");
        strings.add("Etc/UCT");
        strings.add("Etc/UTC");
        strings.add("Etc/Universal");
        strings.add("Etc/Zulu");
        strings.add("Europe/Amsterdam");
        strings.add("Europe/Andorra");
        strings.add("Europe/Astrakhan");
        strings.add("Europe/Athens");
        strings.add("Europe/Belfast");
        strings.add("Europe/Belgrade");
        strings.add("Europe/Berlin");
        strings.add("Europe/Bratislava");
        strings.add("Europe/Brussels");
        strings.add("Europe/Bucharest");
        strings.add("Europe/Budapest");
        strings.add("Europe/Busingen");
        strings.add("Europe/Chisinau");
        strings.add("Europe/Copenhagen");
        strings.add("Europe/Dublin");
        strings.add("Europe/Gibraltar");
        strings.add("Europe/Guernsey");
        strings.add("Europe/Helsinki");
        strings.add("Europe/Isle_of_Man");
        strings.add("Europe/Istanbul");
        strings.add("Europe/Jersey");
        strings.add("Europe/Kaliningrad");
        strings.add("Europe/Kiev");
        strings.add("Europe/Kirov");
        strings.add("Europe/Kyiv");
        strings.add("Europe/Lisbon");
        strings.add("Europe/Ljubljana");
        strings.add("Europe/London");
        strings.add("Europe/Luxembourg");
        strings.add("Europe/Madrid");
        strings.add("Europe/Malta");
        strings.add("Europe/Mariehamn");
        strings.add("Europe/Minsk");
        strings.add("Europe/Monaco");
        strings.add("Europe/Moscow");
        strings.add("Europe/Nicosia");
        strings.add("Europe/Oslo");
        strings.add("Europe/Paris");
        strings.add("Europe/Podgorica");
        strings.add("Europe/Prague");
        strings.add("Europe/Riga");
        strings.add("Europe/Rome");
        strings.add("Europe/Samara");
        strings.add("Europe/San_Marino");
        strings.add("Europe/Sarajevo");
        strings.add("Europe/Saratov");
        strings.add("Europe/Simferopol");
        strings.add("Europe/Skopje");
        strings.add("Europe/Sofia");
        strings.add("Europe/Stockholm");
        strings.add("Europe/Tallinn");
        strings.add("Europe/Tirane");
        strings.add("Europe/Tiraspol");
        strings.add("Europe/Ulyanovsk");
        strings.add("Europe/Uzhgorod");
        strings.add("Europe/Vaduz");
        strings.add("Europe/Vatican");
        strings.add("Europe/Vienna");
        strings.add("Europe/Vilnius");
        strings.add("Europe/Volgograd");
        strings.add("Europe/Warsaw");
        strings.add("Europe/Zagreb");
        strings.add("Europe/Zaporozhye");
        strings.add("Europe/Zurich");
        strings.add("Factory");
        strings.add("GB");
        strings.add("GB-Eire");
        strings.add("GMT");
        strings.add("GMT0");
        strings.add("Greenwich");
        strings.add("HST");
        strings.add("Hongkong");
        strings.add("IET");
        strings.add("IST");
        strings.add("Iceland");
        strings.add("Indian/Antananarivo");
        strings.add("Indian/Chagos");
        strings.add("Indian/Christmas");
        strings.add("Indian/Cocos");
        strings.add("Indian/Comoro");
        strings.add("Indian/Kerguelen");
        strings.add("Indian/Mahe");
        strings.add("Indian/Maldives");
        strings.add("Indian/Mauritius");
        strings.add("Indian/Mayotte");
        strings.add("Indian/Reunion");
        strings.add("Iran");
        strings.add("Israel");
        strings.add("JST");
        strings.add("Jamaica");
        strings.add("Japan");
        strings.add("Kwajalein");
        strings.add("Libya");
        strings.add("MET");
        strings.add("MIT");
        strings.add("MST");
        strings.add("MST7MDT");
        strings.add("Mexico/BajaNorte");
        strings.add("Mexico/BajaSur");
        strings.add("Mexico/General");
        strings.add("NET");
        strings.add("NST");
        // "NZ" and "NZ-CHAT" come before "Navajo" because uppercase 'Z' (90) ranks below lowercase
        // 'a' (97).
        strings.add("NZ");
        strings.add("NZ-CHAT");
        strings.add("Navajo");
        strings.add("PLT");
        strings.add("PNT");
        strings.add("PRC");
        strings.add("PRT");
        strings.add("PST");
        strings.add("PST8PDT");
        strings.add("Pacific/Apia");
        strings.add("Pacific/Auckland");
        strings.add("Pacific/Bougainville");
        strings.add("Pacific/Chatham");
        strings.add("Pacific/Chuuk");
        strings.add("Pacific/Easter");
        strings.add("Pacific/Efate");
        strings.add("Pacific/Enderbury");
        strings.add("Pacific/Fakaofo");
        strings.add("Pacific/Fiji");
        strings.add("Pacific/Funafuti");
        strings.add("Pacific/Galapagos");
        strings.add("Pacific/Gambier");
        strings.add("Pacific/Guadalcanal");
        strings.add("Pacific/Guam");
        strings.add("Pacific/Honolulu");
        strings.add("Pacific/Johnston");
        strings.add("Pacific/Kanton");
        strings.add("Pacific/Kiritimati");
        strings.add("Pacific/Kosrae");
        strings.add("Pacific/Kwajalein");
        strings.add("Pacific/Majuro");
        strings.add("Pacific/Marquesas");
        strings.add("Pacific/Midway");
        strings.add("Pacific/Nauru");
        strings.add("Pacific/Niue");
        strings.add("Pacific/Norfolk");
        strings.add("Pacific/Noumea");
        strings.add("Pacific/Pago_Pago");
        strings.add("Pacific/Palau");
        strings.add("Pacific/Pitcairn");
        strings.add("Pacific/Pohnpei");
        strings.add("Pacific/Ponape");
        strings.add("Pacific/Port_Moresby");
        strings.add("Pacific/Rarotonga");
        strings.add("Pacific/Saipan");
        strings.add("Pacific/Samoa");
        strings.add("Pacific/Tahiti");
        strings.add("Pacific/Tarawa");
        strings.add("Pacific/Tongatapu");
        strings.add("Pacific/Truk");
        strings.add("Pacific/Wake");
        strings.add("Pacific/Wallis");
        strings.add("Pacific/Yap");
        strings.add("Poland");
        strings.add("Portugal");
        strings.add("ROC");
        strings.add("ROK");
        strings.add("SST");
        strings.add("Singapore");
        // The "SystemV/..." entries sort after "Singapore" because 'y' (121) is above 'i' (105).
        // Within the group, "AST4" precedes "AST4ADT" because a string that is a prefix of another
        // sorts first.
        strings.add("SystemV/AST4");
        strings.add("SystemV/AST4ADT");
        strings.add("SystemV/CST6");
        strings.add("SystemV/CST6CDT");
        strings.add("SystemV/EST5");
        strings.add("SystemV/EST5EDT");
        strings.add("SystemV/HST10");
        strings.add("SystemV/MST7");
        strings.add("SystemV/MST7MDT");
        strings.add("SystemV/PST8");
        strings.add("SystemV/PST8PDT");
        strings.add("SystemV/YST9");
        strings.add("SystemV/YST9YDT");
        strings.add("Turkey");
        strings.add("UCT");
        strings.add("US/Alaska");
        strings.add("US/Aleutian");
        strings.add("US/Arizona");
        strings.add("US/Central");
        strings.add("US/East-Indiana");
        strings.add("US/Eastern");
        strings.add("US/Hawaii");
        strings.add("US/Indiana-Starke");
        strings.add("US/Michigan");
        strings.add("US/Mountain");
        strings.add("US/Pacific");
        strings.add("US/Pacific-New");
        strings.add("US/Samoa");
        // "UTC" precedes "Universal" because 'T' (84) ranks below 'n' (110).
        strings.add("UTC");
        strings.add("Universal");
        strings.add("VST");
        strings.add("W-SU");
        strings.add("WET");
        // This is the last ID. From here on, strings is only iterated once by the loop below and
        // is not modified again.
        strings.add("Zulu");

        // Wrap each timezone ID in a list item
        for (String item : strings) {
            // Creates one TimezoneItem per string, in list order, so items.get(i) wraps
            // strings.get(i). With the 635 strings above, items ends with size 635. Nothing
            // filters or deduplicates, so a repeated string would show up as two rows.
            TimezoneItem thisIt = new TimezoneItem(item);
            // This is the same list that is then assigned to page.iconGrid and later cast back and
            // handed to TimezoneAdapter. The adapter therefore receives exactly these objects, in
            // this order.
            items.add(thisIt);
        }

        // Store the items on the page
        page.iconGrid = items;

        // Add the frame that holds the timezone list
        RelativeLayout frame = new RelativeLayout(page.launcher);
        // The width fills the parent, while the height comes from page.pageHeight, which init()
        // prepared. The frame's height is tied to that field's value at this moment rather than to
        // the measured size of page.root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, page.pageHeight);
        // The frame's params are RelativeLayout.LayoutParams. They are set before the frame is
        // added, so the frame keeps these params when page.root takes it.
        frame.setLayoutParams(params);
        // Offsetting by statusBarInset plus titleHeight places the frame under the title header rather
        // than behind it. If either value changes after this point, the frame does not follow.
        frame.setY(page.statusBarInset + page.titleHeight);
        // The frame is added after init() has populated page.root. A ViewGroup draws its children
        // in the order they were added by default, so this later child is drawn over views init()
        // placed there.
        page.root.addView(frame);

        // Register the page as the launcher's active page
        Launcher.instance.activeFragment = page;

        // Set up the main frame
        LinearLayout layer = new LinearLayout(page.launcher);
        // The layer fills the whole frame in both directions. Its params are
        // RelativeLayout.LayoutParams because its parent, frame, is a RelativeLayout.
        RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Set layout
        layer.setLayoutParams(layerParams);
        // Vertical orientation stacks children from top to bottom. The only child added is the
        // RecyclerView below, so the list starts at the top edge of the layer, which is just under
        // the title.
        layer.setOrientation(LinearLayout.VERTICAL);
        // This completes the chain page.root, then frame, then layer, which the RecyclerView joins
        // further down.
        frame.addView(layer);

        // Add the new page's title to the app
        page.setTitle(page.launcher.getResources().getString(R.string.select_cities));

        // Adapt the back button
        page.backButton.setOnClickListener(new ActionClickListener(page, 27));

        // Add the city list to the page
        page.iconList = new RecyclerView(page.launcher, null);
        // The list's height is page.pageHeight, the same as the frame's, and its width fills the
        // layer. The list is the layer's only child, so nothing else in the layer competes for
        // that height.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, page.pageHeight);
        // Align to the left edge of the parent
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((RecyclerView) page.iconList).setLayoutParams(iconParams);
        ((RecyclerView) page.iconList).setVerticalScrollBarEnabled(false);
        // Here and below, page.iconList is used only through casts to RecyclerView. The field must
        // keep holding this RecyclerView until the page is gone, or those casts throw
        // ClassCastException.
        layer.addView((RecyclerView) page.iconList);

        // Create layout manager for recycler
        page.items = new WrapContentLinearLayoutManager(RecyclerView.VERTICAL);
        // Adapt the layout manager
        ((LinearLayoutManager) page.items).setOrientation(RecyclerView.VERTICAL);
        ((RecyclerView) page.iconList).setLayoutManager((WrapContentLinearLayoutManager) page.items);

        // Create the adapter
        page.extra = new TimezoneAdapter((ArrayList<TimezoneItem>) page.iconGrid, mode);
        ((RecyclerView) page.iconList).setAdapter((TimezoneAdapter) page.extra);

        // Divider for lines
        DrawableDividerDecoration divider = new DrawableDividerDecoration(page.launcher);
        // The divider drawable is loaded from the app's resources through the launcher context.
        // The decoration is attached after the adapter, and RecyclerView draws decorations on
        // every layout and draw pass, so the divider applies to every row once the panel is shown
        // below.
        divider.setDrawable(page.launcher.getResources().getDrawable(R.drawable.custom_divider_cc_applist));
        ((RecyclerView) page.iconList).addItemDecoration(divider);

        // Show the city list page
        WidgetUtils.showPanel(page.root, "CITY_LIST");
    }
}
