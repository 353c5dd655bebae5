package br.com.jalvalio.novelty2.commons.utility;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {

	/**
	 * Obter a instancia (definicao de metodo) de uma classe atraves de Reflection.
	 * 
	 * @param objectClass
	 * @param methodName
	 * @return O primeiro metodo publico com o nome informado, senao retorna <code>null</code>.
	 */
	public static Method getMethod(Class objectClass, String methodName){
		// getMethods includes inherited public methods in no particular order, so with overloads
		// it is not defined which one is returned.
		for(Method method : objectClass.getMethods()){
			if(method.getName().equals(methodName)){
				return method;
			}
		}
		return null;
	}

	
	public static Object getPrivateValue(Object obj, String attribute) throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException {
		// Only the runtime class is searched. A field declared in a superclass raises
		// NoSuchFieldException.
		Field f = obj.getClass().getDeclaredField(attribute);
		try {
			f.setAccessible(true);
			return f.get(obj);
		} finally {
			// The accessible flag is reset even when get throws.
			f.setAccessible(false);
		}
	}

	public static void setPrivateValue(Object objToChange, Class objClassToChange, String attribute, Object value) throws Exception {
		Field f;
		Class cl;
		if (objClassToChange != null) {
			// If objClassToChange is not an ancestor of the object, the walk stops at Object and
			// getDeclaredField throws NoSuchFieldException.
			cl = objToChange.getClass();
			// sobe na hierarquia ate a classe informada (ou Object)
			while (!cl.equals(objClassToChange) && !cl.equals(Object.class)) {
				cl = cl.getSuperclass();
			}
			f = cl.getDeclaredField(attribute);

		} else {

			cl = objToChange.getClass();
			// The nearest declaring class wins, so a field hiding a parent field of the same name
			// is the one set. When Object is reached without a match, the NoSuchFieldException is
			// rethrown.
			while (true) {
				try {
					f = cl.getDeclaredField(attribute);
					break;
				} catch (Exception e) {
					if (cl.equals(Object.class)) {
						throw e;
					}
					cl = cl.getSuperclass();
				}
			}

		}
		try {
			f.setAccessible(true);
			f.set(objToChange, value);
		} finally {
			f.setAccessible(false);
		}
	}

	/**
	 * Setar um atributo (mesmo se privado, via setAccessible true), procurando o campo na classe do objeto e em suas
	 * superclasses.
	 * 
	 * @param objToChange
	 * @param attribute
	 * @param value
	 * @throws Exception
	 */
	public static void setPrivateValue(Object objToChange, String attribute, Object value) throws Exception {
		setPrivateValue(objToChange, null, attribute, value);
	}

	/**
	 * Chamar um método publico sem parâmetros de um objeto através de Reflection.
	 * 
	 * @param object
	 * @param method
	 *            nome do método
	 * @return O retorno do método, ou null se o objeto for null ou o nome do método vazio.
	 */
	public static Object invokeMethod(Object object, String method) throws Exception {
		return invokeMethod(object, method, null, null);
	}
	
	/**
	 * Chamar um método publico de um objeto através de Reflection.
	 * 
	 * @param object
	 * @param method
	 *            nome do método
	 * @param parameterTypes Os tipos dos parâmetros do método. Se for <code>null</code>, busca o método sem parâmetros.
	 * @param args Os argumentos do método, para que faça o invoke.
	 * @return O retorno do método, ou null se o objeto for null ou o nome do método vazio.
	 */
	public static Object invokeMethod(Object object, String method, Class[] parameterTypes, Object[] args) throws Exception {
		if (object != null && !TextUtil.isEmpty(method)) {
			Class cls = object.getClass();
			// Only public methods, inherited ones included, are found. A null parameterTypes
			// selects the no-argument method. Exceptions thrown by the target method arrive
			// wrapped in InvocationTargetException.
			Method meth = cls.getMethod(method, parameterTypes);
			return meth.invoke(object, args);
		}
		return null;
	}
	
	/**
	 * Prepara a propriedade para o nome de um método de acesso a propriedade.
	 * 
	 * @param property
	 * @return A propriedade sem espaços, com a primeira letra maiúscula.
	 */
	private static String preparePropertyNameToMethodName(final String property){
		// Surrounding spaces are removed and only the first letter is raised: " nome " becomes
		// "Nome".
		final String prop = property.trim();
		if(prop.length() == 1){
			return prop.toUpperCase();
		}
		return new StringBuilder().append(prop.substring(0, 1).toUpperCase()).append(prop.substring(1)).toString();
	}
	
	/**
	 * @param property
	 * @return Devolve o nome do método de acesso da propriedade, sempre precedido do "get".
	 */
	public static String getMethodGetFromProperty(final String property){
		if(TextUtil.isEmpty(property)){
			return "";
		}
		// For example, "nome" gives "getNome".
		return new StringBuilder().append("get").append(preparePropertyNameToMethodName(property)).toString();
	}
	
	/**
	 * @param property
	 * @return Devolve o nome do método de acesso da propriedade de flag, sempre precedido do "is".
	 */
	public static String getMethodIsFromProperty(final String property){
		if(TextUtil.isEmpty(property)){
			return "";
		}
		return new StringBuilder().append("is").append(preparePropertyNameToMethodName(property)).toString();
	}
	
	/**
	 * @param property
	 * @return Devolve o nome do método de alteração da propriedade, sempre precedido do "set".
	 */
	public static String getMethodSetFromProperty(final String property){
		if(TextUtil.isEmpty(property)){
			return "";
		}
		return new StringBuilder().append("set").append(preparePropertyNameToMethodName(property)).toString();
	}
	
}
