/*
 * Checks ObjectUtil's copying helpers on a small tree of Item objects: serialization-based deep
 * clones and string round trips, property-by-property duplication that shares or copies nested
 * objects, and copying into the parallel ItemView type chosen by class pairs. A second test covers
 * enum lookup by name and the null-or-empty list check.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ObjectUtilTest {

	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		String name;
		Item child;
		List<Item> items = new ArrayList<Item>();
		List<String> tags = new ArrayList<String>();
	}

	/**
	 * Mirrors Item field for field but is not Serializable; copyObjectByProperties fills it from
	 * an Item.
	 */
	public static class ItemView {
		String name;
		ItemView child;
		List<ItemView> items;
		List<String> tags;
	}

	private static Item item(String name) {
		Item item = new Item();
		item.name = name;
		return item;
	}

	@Test
	public void clonesAndCopies() throws Exception {
		Item item = item("root");
		item.child = item("child");
		item.items.add(item("first"));
		// The null tag checks that list elements are copied as they are, nulls included.
		item.tags.addAll(Arrays.asList("a", null));

		Item clone = (Item) ObjectUtil.deepClone(item);
		assertNotSame(item.child, clone.child);
		assertEquals("first", clone.items.get(0).name);

		Item decoded = (Item) ObjectUtil.deepConvertStringToObject(ObjectUtil.deepConvertObjectToString(item));
		assertEquals("child", decoded.child.name);
		assertNull(ObjectUtil.deepConvertObjectToString(null));

		Item duplicate = (Item) ObjectUtil.duplicateObjectByProperties(item, false);
		// With false the nested child is shared by reference; with true, on the next line, it is
		// copied.
		assertSame(item.child, duplicate.child);
		assertNotSame(item.child, ((Item) ObjectUtil.duplicateObjectByProperties(item, true)).child);

		// Each pair maps a source class to a target class, so the nested child and the list
		// elements of type Item come back as ItemView.
		ItemView view = (ItemView) ObjectUtil.copyObjectByProperties(item, Collections.singletonList(new Class[] { Item.class, ItemView.class }), false);
		assertEquals("root", view.name);
		assertEquals("child", view.child.name);
		assertEquals(ItemView.class, view.items.get(0).getClass());
		assertEquals("first", view.items.get(0).name);
		assertEquals(Arrays.asList("a", null), view.tags);
	}

	@Test
	public void enumsAndEmptyLists() {
		// Surrounding spaces are trimmed before the lookup, and an empty name gives null.
		assertEquals(RoundingMode.HALF_UP, ObjectUtil.getEnumFromString(RoundingMode.class, " HALF_UP "));
		assertNull(ObjectUtil.getEnumFromString(RoundingMode.class, ""));
		assertTrue(ObjectUtil.isEmpty(null));
		assertTrue(ObjectUtil.isEmpty(new ArrayList<String>()));
		assertFalse(ObjectUtil.isEmpty(Arrays.asList(1)));
	}
}
