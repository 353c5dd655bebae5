package br.com.jalvalio.novelty2.commons.utility;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;

public final class CharsetUtil {
    /**
     * ICU reads from the stream through mark/reset, which BufferedInputStream supports. Shift_JIS
     * is reported as UTF-8, Big5 and UTF-16LE as ISO-8859-1. Null means no match.
     */
    public static String detectEncoding(BufferedInputStream bufferedInputStream) throws IOException {
        CharsetDetector charsetDetector = new CharsetDetector();
        String detectedEncoding = null;
        /*Por meio do detector de codificações, é possível realizar a sua identificação por meio de bytes e String, neste caso, o
        CharsetDetector permite trabalhar com bytes de entrada.*/
        detectedEncoding = byteArrayDetect(charsetDetector, detectedEncoding, bufferedInputStream);
        //É realizado o tratamento para converter o tipo de encoding encontrado para UTF-8 ou ISO-8859-1
        if (Collections.singletonList("Shift_JIS").contains(detectedEncoding)) {
            detectedEncoding = "UTF-8";
        }
        if (Arrays.asList("Big5", "UTF-16LE").contains(detectedEncoding)) {
            detectedEncoding = "ISO-8859-1";
        }
        return detectedEncoding;
    }

    /**
     * If the file cannot be read, the trace is printed and null is returned, since neither mapping
     * list contains null.
     */
    public static String detectEncoding(File file) {
            CharsetDetector charsetDetector = new CharsetDetector();
            String detectedEncoding = null;
            /*Por meio do detector de codificações, é possível realizar a sua identificação por meio de bytes e String, neste caso, o
            CharsetDetector permite trabalhar com bytes de entrada.*/
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream)) {
                detectedEncoding = byteArrayDetect(charsetDetector, detectedEncoding, bufferedInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //É realizado o tratamento para converter o tipo de encoding encontrado para UTF-8 ou ISO-8859-1
            if (Collections.singletonList("Shift_JIS").contains(detectedEncoding)) {
                detectedEncoding = "UTF-8";
            }
            if (Arrays.asList("Big5", "UTF-16LE").contains(detectedEncoding)) {
                detectedEncoding = "ISO-8859-1";
            }
            return detectedEncoding;
        }

        /**
         * The detectedEncoding argument is returned unchanged when ICU finds no candidate.
         */
        private static String byteArrayDetect(CharsetDetector charsetDetector, String detectedEncoding, BufferedInputStream bufferedInputStream) throws IOException {
            charsetDetector.setText(bufferedInputStream);
            CharsetMatch[] matches = charsetDetector.detectAll();
            if (matches.length > 0) {
                //Realiza a comparação das possíveis de codificações e identifica com maior nível de acerto.
                Optional<CharsetMatch> charsetMatch = Arrays.stream(matches).max(Comparator.comparing(CharsetMatch::getConfidence));
                // matches is non-empty here, so max always yields a value and get() succeeds.
                if (Objects.nonNull(charsetMatch.get())) {
                    detectedEncoding = charsetMatch.get().getName();
                }
            }
            return detectedEncoding;
        }
}
