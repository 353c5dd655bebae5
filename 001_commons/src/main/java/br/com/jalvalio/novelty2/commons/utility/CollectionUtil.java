package br.com.jalvalio.novelty2.commons.utility;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public final class CollectionUtil {
    /**
     * A null list becomes an immutable empty list, so callers must not add to the result.
     */
    public static <T> List<T> optionalList(List<T> lista) {
        return Optional.ofNullable(lista).orElse(Collections.emptyList());
    }

    /**
     * Element 0 of each row is the key and element 1 the value. A repeated key keeps the later
     * row's value in the first row's position. Unchecked casts fail only where the entries are
     * used.
     */
    public static <K, V> Map<K, V> converListArrayToMap(List<Object[]> dados, Class<K> key, Class<V> value) {
        Map<K, V> mapa = new LinkedHashMap<>();
        optionalList(dados).forEach(objects -> {
            mapa.put((K) objects[0], (V) objects[1]);
        });
        return mapa;
    }

    /**
     * The predicate is stateful, so build a new one per stream. It keeps the first element seen
     * per key. A null key throws, because ConcurrentHashMap rejects null keys.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // criando um map vazio para guardar as chaves já vistas
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        // testando se a chave não esta presente no mapa, caso contrário vazio para removelo do stream
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }
}
