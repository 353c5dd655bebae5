package br.com.jalvalio.novelty2.commons.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Métodos utilitários para objetos.
 */
public class ObjectUtil {

	/**
	 * @param list
	 * @return <code>true</code> se a lista for <code>null</code> ou vazia.
	 */
	public static boolean isEmpty(List list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Clone Profundo.
	 * 
	 * @param obj
	 * @return Objeto clonado.
	 * @throws Exception
	 */
	public static Object deepClone(Serializable obj) throws Exception {

		// This is a serialization round trip, so every object reachable from obj must be
		// Serializable, or NotSerializableException is thrown.
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bout);
			out.writeObject(obj);
			// Closing flushes the buffered stream before toByteArray reads the bytes.
			out.close();

			ByteArrayInputStream bin = new ByteArrayInputStream(bout.toByteArray());
			in = new ObjectInputStream(bin);
			Object copy = in.readObject();
			in.close();
			return copy;
		} finally {
			// Closing an already-closed stream again has no effect. IOException from close is
			// ignored so that it cannot replace an exception raised in the try block.
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Converter um objeto em uma String em Base64.
	 * 
	 * @param obj
	 *            A ser convertido.
	 * @return String - em Base64
	 * @throws Exception
	 */
	public static String deepConvertObjectToString(Object obj) throws Exception {
		String out = null;
		if (obj != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Base64 output is ASCII, so building the string as UTF-8 loses nothing.
			out = new String(Base64.getEncoder().encode(baos.toByteArray()), StandardCharsets.UTF_8);
		}
		return out;
	}

	/**
	 * Converter uma String em Base64 para um objeto.
	 * 
	 * @param str
	 *            String em Base64 a ser convertida.
	 * @return Objeto convertido
	 * @throws Exception
	 */
	public static Object deepConvertStringToObject(String str) throws Exception {
		Object out = null;
		if (str != null) {
			// A null string returns null. Input that is not Base64 makes decode throw
			// IllegalArgumentException.
			ByteArrayInputStream bios = new ByteArrayInputStream(Base64.getDecoder().decode(str));
			ObjectInputStream ois = new ObjectInputStream(bios);
			out = ois.readObject();
		}
		return out;
	}

	/**
	 * Duplicar o objeto (por Reflection), copiando os atributos não finais do objeto original para uma nova instância
	 * da mesma classe (que deve ter um construtor vazio). Os valores dos atributos são copiados por referência.
	 * 
	 * @param object
	 *            the original object
	 * @param executeDeepCloneAtEnd
	 *            executa deep clone no novo objeto no final, se ele for Serializable
	 * @return novo objeto
	 * @throws Exception
	 *             generic erro;
	 */
	public static Object duplicateObjectByProperties(Object object, boolean executeDeepCloneAtEnd) throws Exception {
		return copyObjectByProperties(object, null, executeDeepCloneAtEnd);
	}

	/**
	 * Clonar o objeto (por Reflection), copiando os atributos não finais do objeto original para o objeto "novo"
	 * (cuja classe pode ser trocada conforme changeClasses). A nova classe deve ter um construtor vazio e atributos
	 * com os mesmos nomes.
	 * 
	 * Listas e atributos cujas classes estão em changeClasses são copiados recursivamente; os demais atributos são
	 * copiados por referência.
	 * 
	 * @param object
	 *            the original object
	 * @param changeClasses
	 *            Uma lista de pares de classes: o índice 0 é a classe antiga (a ser copiada) e o índice 1 a nova classe
	 *            (a ser instanciada). Se este parâmetro for null, a classe permanece a mesma.
	 * @param executeDeepCloneAtEnd
	 *            executa deep clone no novo objeto no final, se ele for Serializable.
	 * 
	 * @return objeto clonado, não correspondente a classe antiga necessariamente (vide changeClasses).
	 * @throws Exception
	 *             generic erro
	 */
	public static Object copyObjectByProperties(Object object, List<Class[]> changeClasses, boolean executeDeepCloneAtEnd) throws Exception {
		// getDeclaredFields returns only the fields of the runtime class, so inherited fields are
		// not copied.
		Field[] fields = object.getClass().getDeclaredFields();
		Class newInstanceclass = object.getClass();

		if (changeClasses != null) {
			for (int i = 0; i < changeClasses.size(); i++) {
				// Classes must match exactly, so subclasses are not matched. The first matching
				// pair wins.
				if (newInstanceclass.equals(changeClasses.get(i)[0])) {
					// alterar
					newInstanceclass = changeClasses.get(i)[1];
					break;
				}
			}
		}

		// The target class needs an accessible no-argument constructor.
		Object copy = newInstanceclass.newInstance();
		for (Field field : fields) {
			// Final fields are skipped and keep whatever the constructor set.
			if (Modifier.isFinal(field.getModifiers())) {
				continue;
			}

			field.setAccessible(true);
			Object fieldObject = field.get(object);

			// The target class must declare a field with the same name and a compatible type.
			// Otherwise NoSuchFieldException or IllegalArgumentException is thrown.
			Field fieldSet = copy.getClass().getDeclaredField(field.getName());
			fieldSet.setAccessible(true);

			// Se ha algo e se o tipo de classe pode ser alterado (changeClasses != null)...
			if (fieldObject != null && changeClasses != null) {

				Class fieldObjClass = fieldObject.getClass();

				// lista - generico; copia os itens cujas classes estão em changeClasses, os demais por referência.
				if (fieldObject instanceof List) {
					List newList = new ArrayList();
					List sourceList = (List) fieldObject;
					for (Object source : sourceList) {
						boolean changeSource = source != null && changeClasses.stream().anyMatch(pair -> source.getClass().equals(pair[0]));
						newList.add(changeSource ? copyObjectByProperties(source, changeClasses, executeDeepCloneAtEnd) : source);
					}

					fieldSet.set(copy, newList);

				} else {
					boolean changeAux = false;
					// Verifica se ha e deve alterar o tipo.
					for (int j = 0; j < changeClasses.size(); j++) {
						if (fieldObjClass.equals(changeClasses.get(j)[0])) {
							changeAux = true;
							fieldSet.set(copy, copyObjectByProperties(fieldObject, changeClasses, executeDeepCloneAtEnd));
							break;
						}
					}
					if (!changeAux) {
						fieldSet.set(copy, fieldObject);
					}
				}

			} else {
				// null, ou sem classes a alterar.
				fieldSet.set(copy, fieldObject);
			}

		}
		
		// The final deep clone turns the shared references into independent copies, but only when
		// the copy is Serializable.
		if(executeDeepCloneAtEnd && copy instanceof Serializable){
			return deepClone((Serializable)copy);
		}else {
			return copy;
		}		
	}
	
	/**
	 * Returns the enum constant according to the name.
	 * 
	 * @param enumClass
	 *            the enum class
	 * @param enumName
	 *            the enum name
	 * @return one of the enum constants from the enum class
	 */
	public static <T extends Enum<T>> T getEnumFromString(Class<T> enumClass, String enumName) {
		T ret = null;
		if (enumClass != null && !TextUtil.isEmpty(enumName)) {
			// The name is trimmed but matched case-sensitively. An unknown name makes valueOf
			// throw IllegalArgumentException.
			ret = Enum.valueOf(enumClass, enumName.trim());
		}
		return ret;
	}
}
