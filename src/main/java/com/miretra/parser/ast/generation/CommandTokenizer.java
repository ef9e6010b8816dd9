/*
 * Splits a compile command string into arguments on single spaces. A piece that opens with a
 * double quote is rejoined with the following pieces until one ends with a quote. Quotes stay in
 * the token, and empty pieces outside quotes are dropped.
 */
package com.miretra.parser.ast.generation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandTokenizer {

    private String[] tokens;

    private int position;

    public CommandTokenizer(String command)
    {
        this.tokens = command.split(" ");
        this.position = 0;
    }

    private boolean hasMoreTokens() {
        return position < tokens.length;
    }

    private String nextToken() {
        return tokens[position++];
    }

    public List<String> tokenize() {

        List<String> result = new ArrayList<>();

        while (hasMoreTokens()) {

            String token = nextToken();

            // E.g. cc "my file.c" -c gives cc, "my file.c" and -c. A lone " both starts and ends
            // with a quote, so it is kept as is.
            if (token.startsWith("\"") && !token.endsWith("\"")) {
                result.add(readQuotedToken(token, "\""));
            }
            else {
                if (!token.isEmpty())
                    result.add(token);
            }
        }

        return result;
    }

    private String readQuotedToken(String token, String endMarker) {

        while(true) {

            // An unclosed quote runs past the last piece, and nextToken then throws
            // ArrayIndexOutOfBoundsException.
            String extra = nextToken();

            token += " " + extra;

            if (token.endsWith(endMarker))
                break;
        }

        return token;
    }

    @Override
    public String toString() {
        return "ArgumentListBuilder{" +
                "tokens=" + Arrays.toString(tokens) +
                ", position=" + position +
                '}';
    }
}
