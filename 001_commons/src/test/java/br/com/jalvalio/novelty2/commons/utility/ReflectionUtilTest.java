/*
 * Checks ReflectionUtil's method invocation, accessor-name building and private field access,
 * including a field inherited from a superclass, and AnnotationUtil's lookup of class and method
 * annotations on small nested types.
 */
package br.com.jalvalio.novelty2.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;

/**
 * ReflectionUtil and AnnotationUtil.
 */
public class ReflectionUtilTest {

	/**
	 * Runtime retention is needed for the annotation to be visible to reflection at all.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Label {
		String value();
	}

	public static class Base {
		/**
		 * Private in the superclass, so reaching it through a Person checks that the field lookup
		 * climbs the class chain.
		 */
		private String secret = "base";
	}

	@Label("person")
	public static class Person extends Base {
		private String name = "Ana";

		public String getName() {
			return name;
		}

		@Label("greet")
		public String greet(String other) {
			return name + " greets " + other;
		}
	}

	@Test
	public void invokeAndPrivateAccess() throws Exception {
		Person person = new Person();
		// The property name is trimmed first, so " name " gives getName.
		assertEquals("Ana", ReflectionUtil.invokeMethod(person, ReflectionUtil.getMethodGetFromProperty(" name ")));
		assertEquals("Ana greets Bia", ReflectionUtil.invokeMethod(person, "greet", new Class[] { String.class }, new Object[] { "Bia" }));
		// A null target gives null instead of an exception.
		assertNull(ReflectionUtil.invokeMethod(null, "greet"));
		assertEquals("greet", ReflectionUtil.getMethod(Person.class, "greet").getName());
		assertNull(ReflectionUtil.getMethod(Person.class, "missing"));

		ReflectionUtil.setPrivateValue(person, "name", "Bia");
		assertEquals("Bia", ReflectionUtil.getPrivateValue(person, "name"));
		ReflectionUtil.setPrivateValue(person, "secret", "changed");
		assertEquals("changed", ((Base) person).secret);
		// This overload names the declaring class directly instead of searching for it.
		ReflectionUtil.setPrivateValue(person, Base.class, "secret", "again");
		assertEquals("again", ((Base) person).secret);
	}

	@Test
	public void accessorNames() {
		assertEquals("getX", ReflectionUtil.getMethodGetFromProperty("x"));
		assertEquals("isActive", ReflectionUtil.getMethodIsFromProperty("active"));
		assertEquals("setFullName", ReflectionUtil.getMethodSetFromProperty("fullName"));
		// A blank property gives an empty name.
		assertEquals("", ReflectionUtil.getMethodSetFromProperty(" "));
	}

	@Test
	public void annotations() throws Exception {
		assertEquals("person", ((Label) AnnotationUtil.getClassAnnotation(Person.class, Label.class)).value());
		// Base carries no Label, so null comes back.
		assertNull(AnnotationUtil.getClassAnnotation(Base.class, Label.class));
		assertEquals("greet", ((Label) AnnotationUtil.getMethodAnnotation(Person.class.getMethod("greet", String.class), Label.class)).value());
		assertNull(AnnotationUtil.getMethodAnnotation(Person.class.getMethod("getName"), Label.class));
	}
}
