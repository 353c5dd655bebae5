/*
 * Holds one line of text and its line number. The text is never null because setLineStr replaces
 * null with an empty string, and the number is fixed at construction because its setter is
 * private.
 */
package br.com.jalvalio.novelty2.text.generator.event;

public class GeneratorReadingLineInfo {

    private String lineStr;
    private int lineNumber;

    public GeneratorReadingLineInfo(String lineStr, int lineNumber) {
        setLineStr(lineStr);
        setLineNumber(lineNumber);
    }

    public String getLineStr() {
        return lineStr;
    }

    public void setLineStr(String lineStr) {
        if (lineStr == null) {
            this.lineStr = "";
        } else {
            this.lineStr = lineStr;
        }
    }

    public int getLineNumber() {
        return lineNumber;
    }

    private void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}
