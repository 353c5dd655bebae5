/*
 * Reflection helpers that fetch one annotation of a requested type from a class or a method,
 * returning null when it is absent.
 */
package br.com.jalvalio.novelty2.commons.utility;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class AnnotationUtil {

    public static Annotation getClassAnnotation (Class objectClass, Class annotationClass) {
        Annotation annotation = null;
        if (objectClass.isAnnotationPresent(annotationClass)) {
            //Identify Class Annotation Object
            annotation = objectClass.getAnnotation(annotationClass);
        }
        return annotation;
    }

    /**
     * The result is typed as Annotation, so callers must cast it to the requested type.
     */
    public static Annotation getMethodAnnotation (Method method, Class annotationClass) {
        Annotation annotation = null;
        if (method.isAnnotationPresent(annotationClass)) {
            annotation = method.getAnnotation(annotationClass);
        }
        return annotation;
    }
}
