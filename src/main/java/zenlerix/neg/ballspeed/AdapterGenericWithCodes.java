/*
 * A list and spinner adapter that shows an array of main texts together with up to ten parallel
 * arrays of codes, where index i in each code array belongs to item i. The constructors store the
 * arrays, then loadItemsWithGroupsArrayList flattens them into itemsWithGroups, a list of display
 * rows in which group headers, dividers, list headers and footers sit between item rows that point
 * back at their array index. getCustomView inflates each row from the layout stored on it and
 * fills the main field and any code views found there. Every change to itemsWithGroups must be
 * followed by loadPositionAndClickable, which resizes the per-row enabled and clickable arrays to
 * match and resets them to true.
 */
package zenlerix.neg.ballspeed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Row positions seen by the list widget are indexes into itemsWithGroups, not into items;
 * getArrayIndexFromGroup and getPositionFromArrayIndex convert between the two.
 */
public class AdapterGenericWithCodes extends BaseAdapter {

    /**
     * Sentinel -1 meaning the row layout's own minimum height or text size is left alone; passing
     * -1 to the matching setter turns the override back off.
     */
    private static final int MIN_HEIGHT_NO_VALUE = -1;
    private static final int TEXT_SIZE_NO_VALUE = -1;
    /**
     * Returned by the getItem lookups that give an int and by getPositionFromArrayIndex when no
     * row matches.
     */
    public static int ITEM_NOT_FOUND = -1;
    /**
     * Passed as the layout to updateOrAddHeader to keep an existing header's layout, or to skip
     * adding a header when none is at that position.
     */
    public static int IGNORE_PASSED_VALUE = -1;

    //0 based array, Ex. code1 = 0, code2 = 1 ... code 5 = 4
    private String[][] codes =  new String[10][];

    /**
     * The rows actually displayed, in order; list positions index this list, and positionState and
     * clickable are kept at its length.
     */
    private ArrayList<GroupByWithRow> itemsWithGroups = new ArrayList<GroupByWithRow>();

    /**
     * Called when a row's checkbox main field changes, with the list position, the inflated row
     * view and the checkbox itself.
     */
    public interface OnViewClick {
        public abstract void onClick(int position,View rowView, View view);
    }

    private Context mContext;
    private String[] items;
    private int lstRowlayout;
    private OnViewClick mOnViewListener;
    /**
     * Parallel to itemsWithGroups: positionState decides whether an item row's main field is
     * enabled, clickable is what isEnabled reports to the list; both are reset to true on each
     * rebuild.
     */
    private boolean[] positionState;
    private boolean[] clickable;
    private int intMainFieldGravity;
    private int intMainFieldMinHeight;
    /**
     * When true, rowLayouts gives one layout per array index and lstRowlayout is not read when
     * building rows.
     */
    private boolean flRowLayoutArrayUsed;
    private int[] rowLayouts;
    /**
     * Checkbox state keyed by list position, not array index; only initializeHeaders creates it,
     * so rebuilds that shift rows leave stored states at their old positions.
     */
    private SparseBooleanArray checked;
    private float mainFieldTextSize;
    /**
     * Id of the view whose change last fired the checkbox listener, written before the callback
     * runs.
     */
    private int lastClickedViewID;
    private boolean isGroupBySet;
    private boolean isDividerSet;
    private int lstRowGroupHeaderLayout;
    /**
     * Shared by group headers and, without a per-row divider array, by divider rows, so the last
     * set call decides both.
     */
    private int lstRowGroupLayout;
    private boolean headerRowAdded;
    /**
     * With flDividerLayoutArrayUsed, the divider before item i uses dividerLayouts[i], so the
     * array must be at least as long as items.
     */
    private int[] dividerLayouts;
    private boolean flDividerLayoutArrayUsed;
    /**
     * Set by the constructor; decides whether getCustomView fills txtCodeG6 to txtCodeG10.
     */
    private CodesUsed codesUsed;

    public void setOnViewClickListener(OnViewClick mListener){
        this.mOnViewListener = mListener;
    }

    public OnViewClick getOnViewClickListener(){
        return this.mOnViewListener;
    }

    public void setLastClickedViewID(int id){
        this.lastClickedViewID = id;
    }

    public int getLastClickedViewID() {
        return this.lastClickedViewID;
    }


    /**
     * Five code arrays; codes[5] to codes[9] stay null and codesUsed is Five, so only the first
     * five code views are filled. A null items array gives an empty list until addSingleRow adds
     * one.
     */
    public AdapterGenericWithCodes(Context context,
                            String[] items,
                            String[] l1,
                            String[] l2,
                            String[] l3,
                            String[] l4,
                            String[] l5,
                            int lstRowLayout ){

        // Get the application context
        mContext = context;
        this.items = items;
        this.lstRowlayout = lstRowLayout;
        codes[0] = l1;
        codes[1] = l2;
        codes[2] = l3;
        codes[3] = l4;
        codes[4] = l5;
        intMainFieldGravity = Gravity.NO_GRAVITY;
        intMainFieldMinHeight = MIN_HEIGHT_NO_VALUE;
        mainFieldTextSize = TEXT_SIZE_NO_VALUE;
        flRowLayoutArrayUsed = false;
        initializeHeaders();
        codesUsed =CodesUsed.Five;

    }

    /**
     * Ten code arrays with one row layout shared by every item row.
     */
    public AdapterGenericWithCodes(Context context,
                                   String[] items,
                                   String[] l1,
                                   String[] l2,
                                   String[] l3,
                                   String[] l4,
                                   String[] l5,
                                   String[] l6,
                                   String[] l7,
                                   String[] l8,
                                   String[] l9,
                                   String[] l10,
                                   int lstRowLayout ){

        // Get the application context
        mContext = context;
        this.items = items;
        this.lstRowlayout = lstRowLayout;
        codes[0] = l1;
        codes[1] = l2;
        codes[2] = l3;
        codes[3] = l4;
        codes[4] = l5;
        codes[5] = l6;
        codes[6] = l7;
        codes[7] = l8;
        codes[8] = l9;
        codes[9] = l10;
        intMainFieldGravity = Gravity.NO_GRAVITY;
        intMainFieldMinHeight = MIN_HEIGHT_NO_VALUE;
        mainFieldTextSize = TEXT_SIZE_NO_VALUE;
        flRowLayoutArrayUsed = false;
        initializeHeaders();
        codesUsed = CodesUsed.Ten;

    }

    /**
     * Like the ten-code constructor, but item i is inflated from lstRowLayout[i], so the array
     * must be at least items.length long.
     */
    public AdapterGenericWithCodes(Context context,
                                   String[] items,
                                   String[] l1,
                                   String[] l2,
                                   String[] l3,
                                   String[] l4,
                                   String[] l5,
                                   String[] l6,
                                   String[] l7,
                                   String[] l8,
                                   String[] l9,
                                   String[] l10,
                                   int[] lstRowLayout ){

        // Get the application context
        mContext = context;
        this.items = items;
        this.rowLayouts = lstRowLayout;
        codes[0] = l1;
        codes[1] = l2;
        codes[2] = l3;
        codes[3] = l4;
        codes[4] = l5;
        codes[5] = l6;
        codes[6] = l7;
        codes[7] = l8;
        codes[8] = l9;
        codes[9] = l10;
        intMainFieldGravity = Gravity.NO_GRAVITY;
        intMainFieldMinHeight = MIN_HEIGHT_NO_VALUE;
        mainFieldTextSize = TEXT_SIZE_NO_VALUE;
        flRowLayoutArrayUsed = true;
        initializeHeaders();
        codesUsed = CodesUsed.Ten;

    }

    public Context getContext() { return mContext; }

    /**
     * Maps a list position to its index in items and the code arrays; header, divider and footer
     * rows give -1.
     */
    public int getArrayIndexFromGroup(int index) {
        return itemsWithGroups.get(index).arraysIndex;
    }

    /**
     * The size is in pixels, since getCustomView applies it with COMPLEX_UNIT_PX, and only to item
     * rows.
     */
    public void setMainFieldTextSize(float size) {
        this.mainFieldTextSize = size;
    }

    public void addHeaderRow(String headerText, int layout) {
        addHeaderRow(headerText, layout, null, null, null);
    }

    public void addHeaderRow(String headerText, int layout, String alternateText1, String alternateText2, String alternateText3) {
        // Added headers are marked both as group headers, so getCustomView skips code fields for
        // them, and as list view headers, so isRowAHeader and updateOrAddHeader find them;
        // arraysIndex -1 means no item backs the row.
        GroupByWithRow tmpGrpRow = new GroupByWithRow();

        tmpGrpRow.rowIsGroupHeader = true;
        tmpGrpRow.rowIsListViewHeader = true;
        tmpGrpRow.arraysIndex = -1;
        tmpGrpRow.rowText = headerText;
        tmpGrpRow.lstRowLayout = layout;

        tmpGrpRow.alternateText1 = alternateText1;
        tmpGrpRow.alternateText2 = alternateText2;
        tmpGrpRow.alternateText3 = alternateText3;

        // insert after any existing list view headers
        int startHeader = 0;
        // This walk stops at the first row that is not a list view header, or at the end.
        while (startHeader < itemsWithGroups.size() && itemsWithGroups.get(startHeader).rowIsListViewHeader) {
            startHeader++;
        }
        // Example: with rows [H1, H2, item0] the walk stops at 2 and the new header becomes the
        // third row, so headers keep the order they were added in. Headers live only in
        // itemsWithGroups, so the next rebuild by a set call or addSingleRow drops them.
        itemsWithGroups.add(startHeader, tmpGrpRow);

        // Resizes the row state arrays for the extra row, which also resets any states set with
        // setPositionState.
        loadPositionAndClickable();
        headerRowAdded = true;

    }

    /**
     * Appends after the last row. It carries the same flags as a header, so isRowAHeader reports
     * true for it and updateOrAddHeader can retitle it; a rebuild drops it like any header.
     */
    public void addFooterRow(String headerText, int layout) {
        GroupByWithRow tmpGrpRow = new GroupByWithRow();

        tmpGrpRow.rowIsGroupHeader = true;
        tmpGrpRow.rowIsListViewHeader = true;
        tmpGrpRow.arraysIndex = -1;
        tmpGrpRow.rowText = headerText;
        tmpGrpRow.lstRowLayout = layout;

        int startHeader = getCount();
        itemsWithGroups.add(startHeader, tmpGrpRow);

        loadPositionAndClickable();
        headerRowAdded = true;

    }

    /**
     * Offset 0 removes the last row and 1 the one before it; only the display row goes, while
     * items and codes keep their entries.
     */
    public void removeRowStartingFromBottom(int offset) {
        itemsWithGroups.remove(getCount() - 1 - offset);
        loadPositionAndClickable();

    }

    /**
     * True for rows added by addHeaderRow or addFooterRow; group headers and dividers built from
     * codes report false.
     */
    public boolean isRowAHeader(int pos) {
        return itemsWithGroups.get(pos).rowIsListViewHeader;
    }

    /**
     * Example: with a header at position 0, updateOrAddHeader(0, "Total", IGNORE_PASSED_VALUE)
     * changes only its text; if position 0 is an item row the same call does nothing, while a real
     * layout adds a new header after any existing headers rather than at headerPosition.
     */
    public void updateOrAddHeader(int headerPosition, String newText, int layout) {
        if (itemsWithGroups.size() > 0 && itemsWithGroups.get(headerPosition).rowIsListViewHeader) {
            itemsWithGroups.get(headerPosition).rowText = newText;
            if (layout != IGNORE_PASSED_VALUE)
                itemsWithGroups.get(headerPosition).lstRowLayout = layout;
        }
        else {
            // header doesn't exist so add if layout set
            if (layout != IGNORE_PASSED_VALUE)
                addHeaderRow(newText, layout);
        }

    }

    /**
     * Rebuilds itemsWithGroups from items: with grouping on, a header row goes in whenever the
     * group value differs from the previous one; with dividers on, a divider row goes before every
     * item whose code is not null. Null fields are only valid when both flags are off, and a null
     * items array leaves the list as it is.
     */
    private void loadItemsWithGroupsArrayList( String[] groupByField1, String[] groupByField2) {
        String lastGroup = null;
        if (items != null) {
            itemsWithGroups.clear();
            GroupByWithRow grpRow = new GroupByWithRow();

            // The first group header comes from element 0, so the loop's first comparison matches
            // and no second header is added for the same group.
            if (isGroupBySet) {
                grpRow.rowIsGroupHeader = true;
                if (groupByField2 != null) {
                    lastGroup = groupByField1[0] + " " + groupByField2[0];
                    grpRow.rowText = lastGroup;
                }else {
                    lastGroup = groupByField1[0];
                    grpRow.rowText = lastGroup;
                }

                grpRow.lstRowLayout = lstRowGroupLayout;
                grpRow.arraysIndex = -1;

                itemsWithGroups.add(grpRow);
            }

            int i = 0;
            while (i < items.length) {
                grpRow = new GroupByWithRow();
                String valToCompare = null;
                if (isGroupBySet) {

                    if (groupByField2 == null) {
                        valToCompare = groupByField1[i];
                    }else {
                        // Two fields are joined with a single space; codes "A" and "X" make the
                        // group text "A X".
                        valToCompare = groupByField1[i] + " " + groupByField2[i];
                    }

                }
                // lastGroup is set before the loop whenever grouping is on. A null group code is a
                // group of its own.
                if (isGroupBySet && !Objects.equals(lastGroup, valToCompare)) {

                    grpRow.rowIsGroupHeader = true;
                    if (groupByField2 != null) {
                        lastGroup = groupByField1[i] + " " + groupByField2[i];
                        grpRow.rowText = lastGroup;
                    }else {
                        lastGroup = groupByField1[i];
                        grpRow.rowText = lastGroup;
                    }

                    grpRow.lstRowLayout = lstRowGroupLayout;
                    grpRow.arraysIndex = -1;

                    // Trace with group codes A, A, B: header A, item 0, item 1, then at i = 2 the
                    // comparison fails, header B is added, and the continue retries i = 2, which
                    // now matches and adds item 2. Unsorted codes such as A, B, A give three
                    // headers.
                    itemsWithGroups.add(grpRow);
                    // process the same item again, now under the new group header
                    continue;
                }
                // A divider is a row with the item's code as its text placed just before item i;
                // it is added before its layout is set, which works because the list holds the
                // same object.
                if (isDividerSet && groupByField1[i] != null) {
                    grpRow.rowIsGroupHeader = true;

                    grpRow.rowText = groupByField1[i];

                    grpRow.arraysIndex = -1;

                    itemsWithGroups.add(grpRow);
                    if (flDividerLayoutArrayUsed == false) {
                        grpRow.lstRowLayout = lstRowGroupLayout;
                    }
                    else {
                        grpRow.lstRowLayout = dividerLayouts[i];
                    }
                    // A fresh row object is needed because grpRow now sits in the list as the
                    // divider; reusing it would overwrite the divider with the item.
                    grpRow = new GroupByWithRow();
                }
                if (flRowLayoutArrayUsed == false)
                    grpRow.lstRowLayout = lstRowlayout;
                else
                    grpRow.lstRowLayout = rowLayouts[i];
                // Item rows keep their array index so getCustomView and the getItem lookups can
                // reach items and the code arrays for that row.
                grpRow.rowIsGroupHeader = false;
                grpRow.rowText = items[i];
                grpRow.arraysIndex = i;
                itemsWithGroups.add(grpRow);
                i++;
            }
        }
    }

    /**
     * Grouping is applied only when the chosen code array is set and not empty. Otherwise just the
     * flags change, and they take effect on the next rebuild by a set call; addSingleRow clears them.
     */
    public void setGroupField(GroupBy grp, int layout) {

        lstRowGroupLayout = layout;
        isGroupBySet = true;

        // The GroupBy ordinal picks the code array, Code1 being codes[0].
        if (codes[grp.ordinal()] != null && codes[grp.ordinal()].length > 0) {
            loadItemsWithGroupsArrayList(codes[grp.ordinal()], null);
            loadPositionAndClickable();
        }

    }

    /**
     * Adds a divider before each item with a non-null code in the chosen field, using one layout
     * for every divider; that layout also becomes the group header layout. Like setGroupField, it
     * rebuilds only when the field has values.
     */
    public void setDividerField(GroupBy grp, int layout) {

        lstRowGroupLayout = layout;
        isDividerSet = true;
        flDividerLayoutArrayUsed = false;

        if (codes[grp.ordinal()] != null && codes[grp.ordinal()].length > 0) {
            loadItemsWithGroupsArrayList(codes[grp.ordinal()], null);
            loadPositionAndClickable();
        }

    }

    /**
     * Per-item divider layouts: dividerLayouts[i] styles the divider before item i.
     */
    public void setDividerField(GroupBy grp, int[] layout) {

        dividerLayouts = layout;
        isDividerSet = true;
        flDividerLayoutArrayUsed = true;

        if (codes[grp.ordinal()] != null && codes[grp.ordinal()].length > 0) {
            loadItemsWithGroupsArrayList(codes[grp.ordinal()], null);
            loadPositionAndClickable();
        }

    }

    /**
     * Groups by two fields whose values are joined by a space into one group key; both arrays must
     * be non-empty and at least items.length long for the rebuild to run.
     */
    public void setGroupField(GroupBy grp1, GroupBy grp2, int layout) {

        lstRowGroupLayout = layout;
        isGroupBySet = true;

        if (codes[grp1.ordinal()] != null && codes[grp1.ordinal()].length > 0 &&
                codes[grp2.ordinal()] != null && codes[grp2.ordinal()].length > 0) {

            loadItemsWithGroupsArrayList(codes[grp1.ordinal()], codes[grp2.ordinal()]);
            loadPositionAndClickable();
        }

    }

    /**
     * Builds the plain item list and resets the checkbox states; only the constructors call it, so
     * it runs before any grouping, header or listener is set.
     */
    private void initializeHeaders() {
        isGroupBySet = false;
        loadItemsWithGroupsArrayList(null, null);
        loadPositionAndClickable();
        headerRowAdded = false;
        checked = new SparseBooleanArray();

    }

    public void addSingleRow(String item,
                             String code1,
                             String code2,
                             String code3,
                             String code4,
                             String code5,
                             String code6,
                             String code7,
                             String code8,
                             String code9,
                             String code10, int lstRowLayout) {

        String retCode;

        if (this.items == null) {
            this.items = new String[1];
            this.items[0] = item;
        }else {
            // Copies the array with one more slot. The new item's index is the old length, which
            // every code is set at.
            this.items = Arrays.copyOf(this.items, this.items.length + 1);
            this.items[this.items.length - 1] = item;
        }

        // Example: with three existing items and codes[1] null, passing code2 "Z" creates codes[1]
        // as [null, null, null, "Z"], while a null code for a field whose array is null leaves
        // that field null.
        for (int i = 0; i < 10; i++) {

            retCode = getCode(i, code1, code2, code3, code4, code5, code6, code7, code8, code9, code10);

            // A code array is kept as long as items, so a null code is stored as null once the
            // array exists, and a new array starts with nulls for the earlier rows.
            if (retCode != null || codes[i] != null) {
                if (codes[i] == null) {
                    codes[i] = new String[this.items.length];
                    codes[i][this.items.length - 1] = retCode;
                }
                else {
                    // copyOf pads with null, so a code array shorter than items is also brought up
                    // to the new length.
                    codes[i] = Arrays.copyOf(codes[i], this.items.length);
                    codes[i][this.items.length - 1] = retCode;
                }
            }

        }

        // This replaces the single row layout for all rows, or with a layout array it is the new
        // row's layout. The full rebuild also drops groups and headers.
        this.lstRowlayout = lstRowLayout;
        // The layout array grows by one and the new row's layout goes last; earlier per-row
        // layouts stay as they were.
        if (flRowLayoutArrayUsed) {
            this.rowLayouts = Arrays.copyOf(this.rowLayouts, this.items.length);
            this.rowLayouts[this.items.length - 1] = lstRowLayout;
        }
        // Rebuilt with null group fields, so grouping and dividers are turned off first.
        isGroupBySet = false;
        isDividerSet = false;
        loadItemsWithGroupsArrayList(null, null);
        loadPositionAndClickable();

    }

    /**
     * Maps a zero-based field number to the matching argument, so 0 returns code1 and 9 returns
     * code10; any other number returns null.
     */
    private String getCode(int number, String code1,
                           String code2,
                           String code3,
                           String code4,
                           String code5,
                           String code6,
                           String code7,
                           String code8,
                           String code9,
                           String code10 ) {

        String ret =null;

        switch (number+1){
            case 1:
                ret = code1;
                break;
            case 2:
                ret = code2;
                break;
            case 3:
                ret = code3;
                break;
            case 4:
                ret = code4;
                break;
            case 5:
                ret = code5;
                break;
            case 6:
                ret = code6;
                break;
            case 7:
                ret = code7;
                break;
            case 8:
                ret = code8;
                break;
            case 9:
                ret = code9;
                break;
            case 10:
                ret = code10;
                break;
        }

        return ret;

    }

    /**
     * Allocates fresh arrays sized to itemsWithGroups and fills them with true, so every row
     * starts enabled and clickable and earlier setPositionState calls are lost.
     */
    private void loadPositionAndClickable() {
        int l;

        if (itemsWithGroups == null || itemsWithGroups.size() == 0)
            l = 0;
        else {
            l = itemsWithGroups.size();
        }
        positionState = new boolean[l];
        clickable = new boolean[l];
        for (int i = 0; i < positionState.length; i++) {
            positionState[i] = true;
            clickable[i] = true;
        }

    }

    /**
     * Applied only to item rows, and only when it is not NO_GRAVITY.
     */
    public void setMainFieldGravity(int g) {
        intMainFieldGravity = g;
    }

    /**
     * Minimum height in pixels through TextView.setMinHeight; -1 turns the override off.
     */
    public void setMainFieldMinHeight(int m) {
        intMainFieldMinHeight = m;
    }

    /**
     * The position is a list position; the values last until the next rebuild or header change,
     * and getCustomView overwrites them for header rows when it draws them.
     */
    public void setPositionState(int position, boolean enabled, boolean clickable) {
        positionState[position] = enabled;
        this.clickable[position] = clickable;
    }


    public int getCount(){
        return itemsWithGroups == null ? 0 : itemsWithGroups.size();
    }

    /**
     * Looks for mainField among the rows under the first header whose text equals grpField and
     * returns its list position. The second scan stops at the next header or divider. Example:
     * rows [A, x, y, B, x] give 4 for getItem("B", "x").
     */
    public int getItem(String grpField, String mainField) {

        boolean grpFound = false;
        boolean mainFound = false;
        int pos = 0;
        // Finds the first group header whose text equals grpField.
        while (pos < itemsWithGroups.size() && grpFound == false) {
            if (itemsWithGroups.get(pos).rowIsGroupHeader && Objects.equals(itemsWithGroups.get(pos).rowText, grpField)) {
                grpFound = true;
            }
            else {
                pos++;
            }
        }

        // Steps past the header; if none matched, pos is already at the end and grpFound keeps the
        // second loop from running.
        pos++;

        while (grpFound && pos < itemsWithGroups.size() &&
                itemsWithGroups.get(pos).rowIsGroupHeader == false) {

            if (itemsWithGroups.get(pos).rowText.equals(mainField)) {
                mainFound = true;
                break;
            }
            else {
                pos++;
            }
        }

        if (mainFound == false) {
            pos = ITEM_NOT_FOUND;
        }

        return pos;
    }

    /**
     * Returns the list position of the first item whose text equals mainField and that has a row;
     * an item without a row is skipped and the search goes on.
     */
    public int getItem(String mainField) {
        int wasFound = ITEM_NOT_FOUND;
        if (items == null)
            return wasFound;

        int y, p;
        for (p =0; p < items.length; p++) {
            if (items[p].equals(mainField)) {
                for (y = 0; y < itemsWithGroups.size(); y++) {
                    if (itemsWithGroups.get(y).arraysIndex == p) {
                        return y;
                    }
                }
            }
        }
        return wasFound;
    }

    /**
     * Same search, but matched against the code array chosen by GroupBy; null codes never match.
     */
    public int getItem(String textToLookFor, GroupBy genericCodeField) {
        int wasFound = ITEM_NOT_FOUND;
        int y, p;

        String[] itemsGeneric = codes[genericCodeField.ordinal()];
        if (itemsGeneric == null)
            return wasFound;
        for (p =0; p < itemsGeneric.length; p++) {
            if (itemsGeneric[p] != null && itemsGeneric[p].equals(textToLookFor)) {
                for (y = 0; y < itemsWithGroups.size(); y++) {
                    if (itemsWithGroups.get(y).arraysIndex == p) {
                        return y;
                    }
                }
            }
        }

        return wasFound;
    }

    /**
     * Both codes must match at the same array index; the first such item with a row wins.
     */
    public int getItem(String textToLookFor1, GroupBy genericCodeField1, String textToLookFor2, GroupBy genericCodeField2) {
        int wasFound = ITEM_NOT_FOUND;
        int y, p;

        String[] itemsGeneric1 = codes[genericCodeField1.ordinal()];
        String[] itemsGeneric2 = codes[genericCodeField2.ordinal()];
        if (itemsGeneric1 == null)
            return wasFound;
        if (itemsGeneric2 == null)
            return wasFound;
        for (p =0; p < itemsGeneric1.length; p++) {
            if (itemsGeneric1[p] != null && itemsGeneric1[p].equals(textToLookFor1) &&
                    itemsGeneric2[p] != null && itemsGeneric2[p].equals(textToLookFor2)) {
                for (y = 0; y < itemsWithGroups.size(); y++) {
                    if (itemsWithGroups.get(y).arraysIndex == p) {
                        return y;
                    }
                }
            }
        }

        return wasFound;
    }

    /**
     * Inverse of getArrayIndexFromGroup: the first row whose arraysIndex equals indexToFind, so -1
     * finds the first row not backed by an item.
     */
    public int getPositionFromArrayIndex(int indexToFind) {
        int wasFound = ITEM_NOT_FOUND;
        int y;

        for (y = 0; y < itemsWithGroups.size(); y++) {
            if (itemsWithGroups.get(y).arraysIndex == indexToFind) {
                wasFound = y;
                break;
            }
        }

        return wasFound;
    }

    /**
     * Returns the position itself; row data are reached through the position.
     */
    public Object getItem(int position) {return position;}

    public long	getItemId(int position) {return position;}

    /**
     * Negative positions count as groups; headers, footers, dividers and group headers all report
     * true.
     */
    public boolean isGroup(int position) {
        if (position < 0)
            return true;
        return itemsWithGroups.get(position).rowIsGroupHeader;
    }

    /**
     * Reads clickable, which getCustomView sets to false for a drawn header row without a
     * checkbox; before such a row is drawn it reports true.
     */
    @Override
    public boolean isEnabled(int position){
        return clickable[position];
    }

    // This view will be lstRowlayout view
    public View getView(int position, View convertView, ViewGroup parent){
        return getCustomView(position, convertView, parent);
    }

    // The spinner dropdown layout is the same
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Inflates a new row on every call, ignoring convertView, from the layout stored on the row.
     * Every row layout must contain a TextView with id txtMainField; code views are optional and
     * filled only when present.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        // Inflating the layout for the custom Spinner
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(itemsWithGroups.get(position).lstRowLayout, parent, false);
        LinearLayout layout = view.findViewById(R.id.list_row_layout);

        TextView txtMainField = view.findViewById(R.id.txtMainField);
        txtMainField.setText(itemsWithGroups.get(position).rowText);
        // Gravity, minimum height and text size overrides apply to item rows only; headers keep
        // their layout's styling.
        if (!isGroup(position)) {
            if (intMainFieldGravity != Gravity.NO_GRAVITY)
                txtMainField.setGravity(intMainFieldGravity);
        }
        if (!isGroup(position)) {
            if (intMainFieldMinHeight != MIN_HEIGHT_NO_VALUE)
                txtMainField.setMinHeight(intMainFieldMinHeight);
            if (mainFieldTextSize != TEXT_SIZE_NO_VALUE)
                txtMainField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainFieldTextSize);
        }

        if (txtMainField instanceof CheckBox) {
            // The stored state is pushed back before the listener is set, so drawing a row
            // notifies no one.
            if (checked.get(position))
                ((CheckBox) txtMainField).setChecked(true);
            else
                ((CheckBox) txtMainField).setChecked(false);
            ((CheckBox) txtMainField).setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The listener captures this row's position, so the state is stored
                            // under the list position; mOnViewListener is read when the change
                            // happens, so a listener set later still gets it.
                            setLastClickedViewID(txtMainField.getId());
                            checked.put(position, isChecked);
                            if (mOnViewListener != null)
                                mOnViewListener.onClick(position, view, txtMainField);
                        }
                    }
            );
        }

        // code fields
        if (!itemsWithGroups.get(position).rowIsGroupHeader) {

            TextView txtCodeG1 = view.findViewById(R.id.txtCodeG1);
            TextView txtCodeG2 = view.findViewById(R.id.txtCodeG2);
            TextView txtCodeG3 = view.findViewById(R.id.txtCodeG3);
            TextView txtCodeG4 = view.findViewById(R.id.txtCodeG4);
            TextView txtCodeG5 = view.findViewById(R.id.txtCodeG5);

            // ai is the row's array index; the length checks leave a view's layout text untouched
            // when its code array is shorter, e.g. codes[0] of length 2 and ai 3 leave txtCodeG1
            // as inflated.
            int ai = itemsWithGroups.get(position).arraysIndex;
            if (txtCodeG1 != null && codes[0] != null && codes[0].length > ai)
                txtCodeG1.setText(codes[0][ai]);
            if (txtCodeG2!= null && codes[1] != null && codes[1].length > ai)
                txtCodeG2.setText(codes[1][ai]);
            if (txtCodeG3 != null && codes[2] != null && codes[2].length > ai)
                txtCodeG3.setText(codes[2][ai]);
            if (txtCodeG4 != null && codes[3] != null && codes[3].length > ai)
                txtCodeG4.setText(codes[3][ai]);
            if (txtCodeG5 != null && codes[4] != null && codes[4].length > ai)
                txtCodeG5.setText(codes[4][ai]);

            // Under CodesUsed.Five the sixth to tenth code views are not filled, even if
            // addSingleRow has created those code arrays.
            if (codesUsed == CodesUsed.Ten) {
                TextView txtCodeG6 = view.findViewById(R.id.txtCodeG6);
                TextView txtCodeG7 = view.findViewById(R.id.txtCodeG7);
                TextView txtCodeG8 = view.findViewById(R.id.txtCodeG8);
                TextView txtCodeG9 = view.findViewById(R.id.txtCodeG9);
                TextView txtCodeG10 = view.findViewById(R.id.txtCodeG10);

                if (txtCodeG6 != null && codes[5] != null && codes[5].length > ai)
                    txtCodeG6.setText(codes[5][ai]);
                if (txtCodeG7 != null && codes[6] != null && codes[6].length > ai)
                    txtCodeG7.setText(codes[6][ai]);
                if (txtCodeG8 != null && codes[7] != null && codes[7].length > ai)
                    txtCodeG8.setText(codes[7][ai]);
                if (txtCodeG9 != null && codes[8] != null && codes[8].length > ai)
                    txtCodeG9.setText(codes[8][ai]);
                if (txtCodeG10 != null && codes[9] != null && codes[9].length > ai)
                    txtCodeG10.setText(codes[9][ai]);

            }

            // A disabled position only disables the main field; the enabled branch also enables
            // the row view.
            if (positionState[position] == false) {
                txtMainField.setEnabled(false);

            }
            else {
                txtMainField.setEnabled(true);
                view.setEnabled(true);
            }

        }
        else {
            // Header rows are never disabled; a checkbox header stays clickable, any other becomes
            // not clickable, which isEnabled then reports to the list.
            if (txtMainField instanceof CheckBox)
                setPositionState(position, true, true);
            else
                setPositionState(position, true, false);
        }

        return view;
    }

    /**
     * One display row. arraysIndex is -1 for any row not backed by an item, and
     * rowIsListViewHeader separates added headers and footers from group headers and dividers
     * built from codes.
     */
    private class GroupByWithRow {
        int arraysIndex;
        int lstRowLayout;
        boolean rowIsGroupHeader;
        boolean rowIsListViewHeader;
        String rowText;
        String alternateText1;
        String alternateText2;
        String alternateText3;
    }

    /**
     * The ordinal is the index into codes, so Code1 selects codes[0] and code10 selects codes[9].
     */
    public static enum GroupBy {
        Code1,
        Code2,
        Code3,
        Code4,
        Code5,
        code6,
        code7,
        code8,
        code9,
        code10,
    }

    /**
     * Chosen by the constructor, not by how many code arrays are non-null.
     */
    private enum CodesUsed {
        Five,
        Ten,
    }




}
