/*
 * Checks AdapterGenericWithCodes under Robolectric: group and divider rows inserted among data
 * rows, header and footer rows, lookups by main field or code values, per-row enabled state,
 * check-box click reporting and rows added one at a time. Most tests build rows a, b, c with code
 * 2 values 1, 2, 3 and a chosen code 1 array, and read cell text by inflating rows through getView
 * with no parent.
 */
package zenlerix.neg.ballspeed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zenlerix.neg.ballspeed.AdapterGenericWithCodes.GroupBy;
import static zenlerix.neg.ballspeed.AdapterGenericWithCodes.ITEM_NOT_FOUND;

@RunWith(RobolectricTestRunner.class)
public class AdapterGenericWithCodesTest {

	/**
	 * The code 3, 4 and extra arrays are null, so only code 1 varies between tests.
	 */
	private AdapterGenericWithCodes adapter(String[] code1, int layout) {
		return new AdapterGenericWithCodes(RuntimeEnvironment.getApplication(), new String[] { "a", "b", "c" },
				code1, new String[] { "1", "2", "3" }, null, null, null, layout);
	}

	/**
	 * Inflates the row anew each call, with no recycled view or parent, and returns the text of
	 * the given view ID.
	 */
	private String text(int position, int id, AdapterGenericWithCodes adapter) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void addsAGroupHeaderWhereTheGroupCodeChanges() {
		// Code 1 values x, x, y give two groups, so 3 rows plus 2 headers make 5: header x at 0, a
		// and b at 1 and 2, header y at 3, c at 4. Looking up c finds it only under group y.
		AdapterGenericWithCodes adapter = adapter(new String[] { "x", "x", "y" }, R.layout.history_row);
		adapter.setGroupField(GroupBy.Code1, R.layout.list_row);
		assertEquals(5, adapter.getCount());
		assertTrue(adapter.isGroup(0));
		assertTrue(adapter.isGroup(3));
		assertEquals("y", text(3, R.id.txtMainField, adapter));
		assertEquals(4, adapter.getItem("y", "c"));
		assertEquals(ITEM_NOT_FOUND, adapter.getItem("x", "c"));

		// Leading null codes still get their own header at 0, so positions match the x, x, y case.
		adapter = adapter(new String[] { null, null, "y" }, R.layout.history_row);
		adapter.setGroupField(GroupBy.Code1, R.layout.list_row);
		assertEquals(5, adapter.getCount());
		assertTrue(adapter.isGroup(3));
		assertEquals(4, adapter.getItem("y", "c"));
	}

	@Test
	public void addsADividerBeforeEachRowWithACode() {
		// Codes x, null, y put a divider before a and before c but not b: divider, a, b, divider,
		// c. Position 2 is b, whose array index is 1.
		AdapterGenericWithCodes adapter = adapter(new String[] { "x", null, "y" }, R.layout.history_row);
		adapter.setDividerField(GroupBy.Code1, R.layout.list_row);
		assertEquals(5, adapter.getCount());
		assertTrue(adapter.isGroup(3));
		assertFalse(adapter.isGroup(2));
		assertEquals(1, adapter.getArrayIndexFromGroup(2));
	}

	@Test
	public void stacksHeadersAboveTheDataAndFootersBelow() {
		// Headers stack in the order added above the data and the footer goes below: h1, h2, a, b,
		// c, f, so f is at 5 and also counts as a header row.
		AdapterGenericWithCodes adapter = adapter(null, R.layout.history_row);
		adapter.addHeaderRow("h1", R.layout.list_row);
		adapter.addHeaderRow("h2", R.layout.list_row);
		adapter.addFooterRow("f", R.layout.list_row);
		assertEquals("h1 h2 a", text(0, R.id.txtMainField, adapter) + " " + text(1, R.id.txtMainField, adapter)
				+ " " + text(2, R.id.txtMainField, adapter));
		assertEquals("f", text(5, R.id.txtMainField, adapter));
		assertTrue(adapter.isRowAHeader(5));
		// Replaces header 1's text in place without moving it.
		adapter.updateOrAddHeader(1, "h2b", AdapterGenericWithCodes.IGNORE_PASSED_VALUE);
		assertEquals("h2b", text(1, R.id.txtMainField, adapter));

		// Index 0 from the bottom is f; after that, index 1 from the bottom is b, leaving h1, h2,
		// a, c with c at 3.
		adapter.removeRowStartingFromBottom(0);
		adapter.removeRowStartingFromBottom(1);
		assertEquals(4, adapter.getCount());
		assertEquals("c", text(3, R.id.txtMainField, adapter));

		// With no data arrays at all, headers still stack in the order added.
		adapter = new AdapterGenericWithCodes(RuntimeEnvironment.getApplication(), null,
				null, null, null, null, null, R.layout.history_row);
		adapter.addHeaderRow("h1", R.layout.list_row);
		adapter.addHeaderRow("h2", R.layout.list_row);
		assertEquals("h2", text(1, R.id.txtMainField, adapter));
	}

	@Test
	public void looksUpRowsByMainFieldCodesAndArrayIndex() {
		AdapterGenericWithCodes adapter = adapter(new String[] { "x", "x", "y" }, R.layout.history_row);
		adapter.addHeaderRow("h", R.layout.list_row);
		// One header shifts every data row down by one: b is at 2, code 2 value 3 is c at 3, and x
		// together with 2 matches only b.
		assertEquals(2, adapter.getItem("b"));
		assertEquals(3, adapter.getItem("3", GroupBy.Code2));
		assertEquals(2, adapter.getItem("x", GroupBy.Code1, "2", GroupBy.Code2));
		assertEquals(ITEM_NOT_FOUND, adapter.getItem("y", GroupBy.Code1, "2", GroupBy.Code2));
		assertEquals(ITEM_NOT_FOUND, adapter.getItem("d"));
		// Code 3 was never given, so no lookup in it matches.
		assertEquals(ITEM_NOT_FOUND, adapter.getItem("1", GroupBy.Code3));
		assertEquals(1, adapter.getPositionFromArrayIndex(0));
	}

	@Test
	public void fillsTheMainFieldAndCodesAndKeepsRowStates() {
		AdapterGenericWithCodes adapter = adapter(new String[] { "x", "x", "y" }, R.layout.history_row);
		// Row c shows its code 1 and code 2 values in txtCodeG1 and txtCodeG2.
		assertEquals("c", text(2, R.id.txtMainField, adapter));
		assertEquals("y", text(2, R.id.txtCodeG1, adapter));
		assertEquals("3", text(2, R.id.txtCodeG2, adapter));

		// Row 1 is disabled both as an adapter item and in the view it inflates, while other rows
		// stay enabled.
		adapter.setPositionState(1, false, false);
		assertFalse(adapter.isEnabled(1));
		assertFalse(adapter.getView(1, null, null).findViewById(R.id.txtMainField).isEnabled());
		assertTrue(adapter.getView(0, null, null).findViewById(R.id.txtMainField).isEnabled());
	}

	@Test
	public void checkBoxRowsReportThroughOnViewClick() {
		// list_row_check puts a CheckBox at txtMainField; checking it reports the row position and
		// the view ID, and the checked state survives inflating the row again.
		AdapterGenericWithCodes adapter = adapter(null, R.layout.list_row_check);
		final int[] clicked = { -1 };
		adapter.setOnViewClickListener(new AdapterGenericWithCodes.OnViewClick() {
			@Override
			public void onClick(int position, View rowView, View view) {
				clicked[0] = position;
			}
		});
		((CheckBox) adapter.getView(2, null, null).findViewById(R.id.txtMainField)).setChecked(true);
		assertEquals(2, clicked[0]);
		assertEquals(R.id.txtMainField, adapter.getLastClickedViewID());
		assertTrue(((CheckBox) adapter.getView(2, null, null).findViewById(R.id.txtMainField)).isChecked());
	}

	@Test
	public void addsSingleRowsWithTheirCodes() {
		AdapterGenericWithCodes adapter = new AdapterGenericWithCodes(RuntimeEnvironment.getApplication(), null,
				null, null, null, null, null, R.layout.history_row);
		// Rows added one by one keep their codes: b has code 1 "2" and code 2 "z", and a's null
		// code 1 shows as an empty string.
		adapter.addSingleRow("a", null, "y", null, null, null, null, null, null, null, null, R.layout.history_row);
		adapter.addSingleRow("b", "2", "z", null, null, null, null, null, null, null, null, R.layout.history_row);
		assertEquals(2, adapter.getCount());
		assertEquals(1, adapter.getItem("2", GroupBy.Code1));
		assertEquals("b", text(1, R.id.txtMainField, adapter));
		assertEquals("z", text(1, R.id.txtCodeG2, adapter));
		assertEquals("", text(0, R.id.txtCodeG1, adapter));

		// With grouping on Code3, a row with no code 3 is appended without a new header, so the
		// count goes from 2 to 3.
		adapter.setGroupField(GroupBy.Code3, R.layout.list_row);
		adapter.addSingleRow("c", null, null, null, null, null, null, null, null, null, null, R.layout.history_row);
		assertEquals(3, adapter.getCount());

		// This constructor takes one layout per row, and a row added later can use its own layout,
		// here the check-box one.
		adapter = new AdapterGenericWithCodes(RuntimeEnvironment.getApplication(), new String[] { "a" },
				null, null, null, null, null, null, null, null, null, null, new int[] { R.layout.history_row });
		adapter.addSingleRow("b", null, null, null, null, null, null, null, null, null, null, R.layout.list_row_check);
		assertTrue(adapter.getView(1, null, null).findViewById(R.id.txtMainField) instanceof CheckBox);
	}
}
