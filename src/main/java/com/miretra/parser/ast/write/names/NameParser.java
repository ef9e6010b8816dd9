/*
 * Turns node name strings of the form owner::member(params);suffix into short display names and
 * owner prefixes. toDisplayName either keeps the whole name (compQName) or takes the member
 * through extractMemberName. Unless addParams is set, it then cuts off the parameters and the ';'
 * part. It strips "$$$" marker segments and shows any ';' left as ':'. getOwner returns the part
 * before the last '::'. Both public methods return the input unchanged when parsing throws.
 */
package com.miretra.parser.ast.write.names;

public class NameParser {

    public NameParser() {
    }

    public String toDisplayName(final String nodeName, final boolean compQName,
            final boolean addParams) {
        try {
            // With compQName the whole name is kept, and addParams has no effect on this branch,
            // since the two-argument stripMarkers ignores it.
            String mname = compQName ? stripMarkers(nodeName, addParams)
                    : extractMemberName(nodeName, addParams);
            // Cutting at '(' first also drops the ';' part when it follows the parameters, e.g.
            // "f(int);r" becomes "f".
            if (!addParams && mname.contains("(")) {
                mname = mname.substring(0, mname.indexOf("("));
            }

            if (!addParams && mname.contains(";")) {
                mname = mname.substring(0, mname.indexOf(";"));
            }

            return stripMarkers(mname).replace(";", ":");
        } catch (Exception ex) {
            // Catches the StringIndexOutOfBoundsException that stripMarkers throws for a name with
            // only one "$$$". A null name ends here too and comes back as null.
            return nodeName;
        }
    }

    // Keeps the text between the first two "$$$" markers followed by the text after the last one.
    private String stripMarkers(final String name) {

        // Example: "a$$$B$$$c$$$d" gives tempName "B$$$c$$$d", then "B" plus "d", so "Bd". With a
        // single marker, indexOf returns -1 and substring throws.
        if (name.contains("$$$")) {
            final String tempName = name.substring(name.indexOf("$$$") + 3);
            final String subtempName = tempName.substring(0, tempName.indexOf("$$$"));
            String lname = tempName.substring(tempName.lastIndexOf("$$$") + 3);
            lname = subtempName + lname;
            return lname;
        }
        return name;
    }

    private String stripMarkers(final String name, final boolean methodAddParams) {
        return stripMarkers(name);
    }

    public String getOwner(final String nodeName) {
        try {
            return extractOwner(nodeName);
        } catch (Exception ex) {
            return nodeName;
        }
    }

    private String extractOwner(final String nodeName) {
        String owner = null;
        String oName = nodeName;

        if (oName.contains("(")) {
            oName = oName.substring(0, oName.indexOf("("));
        }

        if (oName.contains(";")) {
            oName = oName.substring(0, oName.indexOf(";"));
        }

        // Example: "a::b::c(int)" yields "a::b". A name without '::' gives null.
        if (oName.contains("::")) {
            owner = oName.substring(0, oName.lastIndexOf("::"));
        }
        return owner;
    }

    private String extractMemberName(final String nodeName, final boolean methodAddParams) {
        String name = nodeName;
        String tname = "";
        // tname keeps its leading ';', e.g. ";r" for "f;r".
        if (name.contains(";")) {
            tname = name.substring(name.indexOf(";"));
            name = name.substring(0, name.indexOf(";"));
        }

        // Without '(', the member is the text after the last '::', and the ';' part is appended
        // only when parameters are wanted.
        if (name.contains("::") && !name.contains("(")) {
            String mname = name.substring(name.lastIndexOf("::") + 2);

            if (methodAddParams) {
                mname += tname;
            }
            return stripMarkers(mname).replace(";", ":");
        }

        String prms = "";

        String mName = name;
        if (name.contains("(")) {
            prms = name.substring(name.indexOf("("));
            mName = name.substring(0, name.indexOf("("));
        }

        // Only the text before '(' is searched for '::', so a '::' inside the parameters is kept.
        if (mName.contains("::")) {
            mName = mName.substring(mName.lastIndexOf("::") + 2);
        }

        // Example: "ns::f(int);r" with methodAddParams gives "f" + "(int)" + ";r", which
        // toDisplayName shows as "f(int):r".
        return !methodAddParams ? stripMarkers(mName) : stripMarkers(mName) + prms + tname;
    }

}
