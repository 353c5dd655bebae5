/*
 * Checks three CollectionUtil helpers: a null list read as empty, row arrays turned into a map,
 * and a filter that keeps one element per key.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class CollectionUtilTest {

	@Test
	public void collections() {
		assertTrue(CollectionUtil.optionalList(null).isEmpty());
		assertEquals(Arrays.asList("a"), CollectionUtil.optionalList(Arrays.asList("a")));

		Map<String, Integer> map = CollectionUtil.converListArrayToMap(
				Arrays.asList(new Object[] { "b", 1 }, new Object[] { "a", 2 }, new Object[] { "b", 3 }), String.class, Integer.class);
		// The duplicate key b takes its last value, 3, yet stays in first position.
		assertEquals("{b=3, a=2}", map.toString());
		assertTrue(CollectionUtil.converListArrayToMap(null, String.class, Integer.class).isEmpty());

		// Keyed by first letter, avocado and blueberry are dropped.
		assertEquals(Arrays.asList("apple", "banana", "cherry"),
				Arrays.asList("apple", "avocado", "banana", "cherry", "blueberry").stream()
						.filter(CollectionUtil.distinctByKey(s -> s.charAt(0))).collect(Collectors.toList()));
	}
}
