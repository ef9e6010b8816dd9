/*
 * Supplies the kind-to-converter map used for the file at a given index.
 */
package com.miretra.parser.ast.convert;

import java.util.Map;

public interface ConverterProvider {
    Map<String, EntityConverter> getConverters(int fileIndex);
}
