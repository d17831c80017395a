/*
 * Stores one tab entry as an ORMLite row on top of SimpleTable, which receives the screen and the
 * type. A tab item belongs either to a screen or, through the second constructor, to a parent
 * TabItem via the self-referencing tab_item column. getItems asks the DAO for items by this row's
 * id. The name is a text key resolved with the same language, default and raw-key fallback that
 * Content uses. Title and description are foreign TextOptions reloaded through the DAO, and the
 * background type and value are set as a pair.
 */
package melbedor.mcpe.minecraft.sword.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.items.Text;
import melbedor.mcpe.minecraft.sword.db.tables.options.TextOptions;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;
import melbedor.mcpe.minecraft.sword.db.tables.simples.SimpleTable;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItem extends SimpleTable {

    public static final String NAME_FIELD_TITLE_ID = "idTabItem";
    public static final String NAME_FIELD_TAB_ITEM = "tab_item";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;
    @DatabaseField(columnName = NAME_FIELD_TITLE_ID, dataType = DataType.STRING)
    private String idTabItem;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;


    /**
     * typeBg and valueBg map to background_type and background_value and are written only
     * together, through setBg.
     */
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    /**
     * Self-reference to the parent tab item; it stays null for items attached directly to a
     * screen.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;

    public TabItem()
    {

    }

    /**
     * Top-level item: the screen goes to SimpleTable and tabItem stays null.
     */
    public TabItem(Screen screen, String idTabItem, String type, String name, String value, String icon, String style){
        super(screen, type);

        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;

    }

    /**
     * Nested item: SimpleTable gets a null screen, and the owner is recorded only in tabItem.
     */
    public TabItem(TabItem tabItem, String idTabItem, String type, String name, String value, String icon, String style){
        super(null, type);

        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = tabItem;
    }

    public void setValue(String value){
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Tries the row for the device language first, then the default row, and finally wraps name
     * itself. SQLExceptions are printed and treated as no match, so the result is never null.
     */
    public Text getName() {
        Text db_text = null;

        try {
            db_text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(name, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(db_text == null){
            try {
                db_text = HelperFactory.getHelper().getTextDAO().getDefaultText(name);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if(db_text == null){
                db_text = new Text("", false, "", name);
            }
        }

        return  db_text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem()
    {
        return idTabItem;
    }

    public String getIcon()
    {
        return icon;
    }

    public TextOptions getTitle() throws SQLException {

        // A missing title yields null rather than a lookup; otherwise the full TextOptions is
        // re-read by id, because the foreign field may hold only the id.
        if(this.title == null)
            return null;

        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setTitle(TextOptions title) {

        this.title = title;
    }

    public TextOptions getDescription() throws SQLException {

        // Same null check and reload as getTitle, applied to the description reference.
        if(this.description == null)
            return null;

        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    public String getTypeBg() {
        return typeBg;
    }

    /**
     * Both background columns are set in one call; neither has a setter of its own.
     */
    public void setBg(String type, String value) {
        typeBg = type;
        valueBg = value;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getStyle() {
        return style;
    }

    public List<TabItem> getItems() throws SQLException {
        // getId comes from SimpleTable; this row's id is passed to the DAO's getItemsFromTab, and
        // any SQLException goes to the caller.
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
    }
}
