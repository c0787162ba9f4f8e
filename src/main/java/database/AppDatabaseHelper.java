package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import drawing.PathHelper;
import util.BitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The launcher's database. Tables home and widget hold one row per placed item, in the column
 * order the layout exports write: id, type (PathHelper.typeName), label, x, y, xspan, yspan, data,
 * page_index, location (ScreenArea name), state (PathHelper.containerName: 2 top level, 1 folder
 * child), bg_color. The data column depends on BitUtils.ordinal(type): 0 and 1
 * WidgetUtils.getAppData (the component key), 2 WidgetUtils.getGroupData (the children's uuids,
 * each followed by '#'; the children are the Group rows with those ids), 4 row#rows#columns,
 * 5 widget number#spanY, 6 the component key. In memory x, y, xspan, yspan and page_index are
 * LauncherItem rotation, alpha, rows, columns and order. Table gallery holds the photo widget's
 * image URIs, hidden_apps the component keys of hidden apps, apps the last loaded app list.
 */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Both item tables share these columns. readWidget looks columns up by name, so only the
     * exports depend on their order.
     */
    public static final String ITEM_COLUMNS = "id TEXT, type TEXT, label TEXT, x INTEGER, y INTEGER, xspan INTEGER, "
            + "yspan INTEGER, data TEXT, page_index INTEGER, location TEXT, state TEXT, bg_color TEXT";

    public SQLiteDatabase database;
    /** The app list last handed to setItems, written by save. */
    public List<LauncherItem> items;

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS home (" + ITEM_COLUMNS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS widget (" + ITEM_COLUMNS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS gallery (uri TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hidden_apps (component TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS apps (component TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is created with IF NOT EXISTS, so an upgrade only adds what is missing.
        onCreate(db);
    }

    /**
     * The database is opened on first use and the handle is kept. Opening may run onCreate or
     * onUpgrade.
     */
    public SQLiteDatabase db() {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database;
    }

    /** Turns a stored type name back into the item type. */
    public static int typeOf(String name) {
        if (name == null) {
            return 0;
        }
        // Names are matched against types 0..15 first. An unmatched name that parses as a number
        // is taken as that type, and anything else becomes 0.
        for (int type = 0; type < 16; type++) {
            if (name.equals(PathHelper.typeName(type))) {
                return type;
            }
        }
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads the current row of a home or widget cursor into an item (children not attached). */
    public LauncherItem readWidget(Cursor cursor) {
        LauncherItem item = new LauncherItem();
        item.uuid = cursor.getString(cursor.getColumnIndex("id"));
        item.type = typeOf(cursor.getString(cursor.getColumnIndex("type")));
        String label = cursor.getString(cursor.getColumnIndex("label"));
        item.label = label == null ? "" : label;
        item.rotation = cursor.getInt(cursor.getColumnIndex("x"));
        item.alpha = cursor.getInt(cursor.getColumnIndex("y"));
        item.rows = cursor.getInt(cursor.getColumnIndex("xspan"));
        item.columns = cursor.getInt(cursor.getColumnIndex("yspan"));
        item.order = cursor.getInt(cursor.getColumnIndex("page_index"));
        item.color = cursor.getString(cursor.getColumnIndex("bg_color"));
        String location = cursor.getString(cursor.getColumnIndex("location"));
        // An unknown or null location leaves area null. Such an item is not Group, so readItems
        // returns it, but it is neither Desktop nor Dock.
        for (ScreenArea area : ScreenArea.values()) {
            if (area.name().equals(location)) {
                item.area = area;
            }
        }
        String data = cursor.getString(cursor.getColumnIndex("data"));
        // Null or empty data gives no parts, so the switch below leaves the item's fields unset.
        String[] parts = data == null || data.isEmpty() ? new String[0] : data.split("#");
        switch (BitUtils.ordinal(item.type)) {
            case 0:
            case 1:
            case 6:
                if (parts.length > 0) {
                    item.setComponentName(parts[0]);
                }
                break;
            case 2:
                // The children's uuids; readItems puts the children in.
                item.items = new ArrayList();
                break;
            case 4:
                if (parts.length > 0) {
                    item.row = toInt(parts[0]);
                }
                break;
            case 5:
                // Both parts are needed; with only one, neither span is set. Any further parts
                // hold children, which are not read here.
                if (parts.length > 1) {
                    item.spanX = toInt(parts[0]);
                    item.spanY = toInt(parts[1]);
                }
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * trim allows surrounding spaces. A malformed number reads as 0.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads every row of a table in stored order and puts each folder's children (the Group rows
     * its data names) into it; the top-level items are returned.
     */
    public ArrayList<LauncherItem> readItems(String table) {
        ArrayList<LauncherItem> list = new ArrayList<>();
        HashMap<String, LauncherItem> byId = new HashMap<>();
        HashMap<LauncherItem, String> folderData = new HashMap<>();
        // Ordering by rowid keeps the order in which rows were inserted.
        Cursor cursor = db().query(table, null, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                LauncherItem item = readWidget(cursor);
                byId.put(item.uuid, item);
                // Only ordinal-2 items get a list from readWidget. Their data is kept because
                // readWidget does not store the uuids.
                if (item.items != null) {
                    folderData.put(item, cursor.getString(cursor.getColumnIndex("data")));
                }
                // Group rows are only folder children, never top-level items.
                if (item.area != ScreenArea.Group) {
                    list.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        // Children are attached after every row is read, because a child's row may come after its
        // folder's. Children follow the order in the data, and a uuid listed twice is added twice.
        // If ids repeat, byId keeps the last row.
        for (Map.Entry<LauncherItem, String> folder : folderData.entrySet()) {
            String data = folder.getValue();
            if (data == null) {
                continue;
            }
            for (String id : data.split("#")) {
                LauncherItem child = byId.get(id);
                if (child != null && child.area == ScreenArea.Group) {
                    folder.getKey().items.add(child);
                }
            }
        }
        return list;
    }

    /**
     * The desktop items, one list per page; null while the home table is still empty, which is
     * what a first start sees before the theme seeds it.
     */
    public ArrayList getDesktopItems() {
        // An empty table gives null, while a table with rows but no desktop items gives one empty
        // page.
        if (isEmpty("home")) {
            return null;
        }
        ArrayList<ArrayList<LauncherItem>> pages = new ArrayList<>();
        pages.add(new ArrayList<>());
        for (LauncherItem item : readItems("home")) {
            if (item.area != ScreenArea.Desktop) {
                continue;
            }
            // A negative order lands on page 0. Missing pages are filled with empty ones, so items
            // only on page 2 give [[], [], [items]].
            int page = Math.max(item.order, 0);
            while (pages.size() <= page) {
                pages.add(new ArrayList<>());
            }
            pages.get(page).add(item);
        }
        return pages;
    }

    public ArrayList getDockItems() {
        ArrayList<LauncherItem> dock = new ArrayList<>();
        for (LauncherItem item : readItems("home")) {
            if (item.area == ScreenArea.Dock) {
                dock.add(item);
            }
        }
        return dock;
    }

    public boolean isEmpty(String table) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            // A count that cannot be read counts as empty.
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    /** The photo widget's images, in the order they were picked. */
    public ArrayList getGalleryImages() {
        ArrayList<Uri> images = new ArrayList<>();
        Cursor cursor = db().query("gallery", new String[]{"uri"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                String uri = cursor.getString(0);
                // Rows with a null URI are skipped.
                if (uri != null) {
                    images.add(Uri.parse(uri));
                }
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    public HashSet<String> getHiddenApps() {
        HashSet<String> hidden = new HashSet<>();
        Cursor cursor = db().query("hidden_apps", new String[]{"component"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                hidden.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return hidden;
    }

    /** Hides or shows an app in the app list by its component key. */
    public void setHiddenApp(String componentKey, boolean hidden) {
        if (hidden) {
            ContentValues values = new ContentValues();
            values.put("component", componentKey);
            // The primary key plus CONFLICT_IGNORE means hiding an app twice keeps one row.
            db().insertWithOnConflict("hidden_apps", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            db().delete("hidden_apps", "component = ?", new String[]{componentKey});
        }
    }

    /** The data column of an item, as the layout exports write it. */
    public static String dataOf(LauncherItem item) {
        switch (BitUtils.ordinal(item.type)) {
            case 0:
            case 1:
                return WidgetUtils.getAppData(item);
            case 2:
                return WidgetUtils.getGroupData(item);
            case 4:
                // readWidget reads back only the row from this; rows and columns return through
                // xspan and yspan.
                return item.row + "#" + item.rows + "#" + item.columns;
            case 5:
                String data = item.spanX + "#" + item.spanY;
                if (item.children != null) {
                    // The children follow spanY, and readWidget reads only the first two parts.
                    data += "#" + WidgetUtils.serializeChildren(item.children);
                }
                return data;
            case 6:
                return item.getComponentKey();
            default:
                // Other types store an empty string, which reads back as no parts.
                return "";
        }
    }

    public static String tableOf(ScreenArea area) {
        // Every area other than Widget, Group included, lives in the home table, so folder
        // children share their folder's table.
        return area == ScreenArea.Widget ? "widget" : "home";
    }

    /**
     * Stores an item where it now is: its page and area (a folder child's area is Group) with all
     * its values, adding its row when it has none yet.
     */
    public void updateItem(LauncherItem item, int page, ScreenArea area) {
        // The in-memory area and page are updated before writing, so later saveItem and deleteItem
        // calls use the right table.
        item.area = area;
        item.order = page;
        String table = tableOf(area);
        ContentValues values = valuesOf(item);
        values.put("page_index", page);
        values.put("location", area.name());
        // State 1 marks a folder child and 2 a top-level item.
        values.put("state", PathHelper.containerName(area == ScreenArea.Group ? 1 : 2));
        // valuesOf has no id, so the update never changes it. When no row matches, the item is
        // inserted with its id.
        if (db().update(table, values, "id = ?", new String[]{item.uuid}) == 0) {
            values.put("id", item.uuid);
            db().insert(table, null, values);
        }
    }

    /** An item's own values: type, label, cell, span, data and colour. */
    public static ContentValues valuesOf(LauncherItem item) {
        ContentValues values = new ContentValues();
        values.put("type", PathHelper.typeName(item.type));
        values.put("label", item.label);
        values.put("x", item.rotation);
        values.put("y", item.alpha);
        values.put("xspan", item.rows);
        values.put("yspan", item.columns);
        values.put("data", dataOf(item));
        values.put("bg_color", item.color);
        return values;
    }

    /** Writes an item's own values to its row, leaving its page and area as they are. */
    public void saveItem(LauncherItem item) {
        // An item without a row is not added: the update matches nothing, and that is ignored.
        db().update(tableOf(item.area), valuesOf(item), "id = ?", new String[]{item.uuid});
    }

    /** Deletes an item's row, and with withChildren also the rows of a folder's children. */
    public void deleteItem(LauncherItem item, boolean withChildren) {
        String table = tableOf(item.area);
        db().delete(table, "id = ?", new String[]{item.uuid});
        // Children are deleted from the folder's own table, which is where updateItem stores them.
        if (withChildren && item.items != null) {
            for (Object child : item.items) {
                db().delete(table, "id = ?", new String[]{((LauncherItem) child).uuid});
            }
        }
    }

    public void setItems(List<LauncherItem> items) {
        this.items = items;
    }

    /** Stores the app list given to setItems, replacing the one stored before. */
    public void save() {
        // Until setItems is called, the stored list is left as it is.
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        // The delete and the inserts form one transaction, so a failure partway through keeps the
        // previous list.
        db.beginTransaction();
        try {
            db.delete("apps", null, null);
            for (LauncherItem item : items) {
                ContentValues values = new ContentValues();
                values.put("component", item.getComponentKey());
                values.put("label", item.label);
                db.insert("apps", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
