/*
 * Friend declaration node that holds the friend as text, which toString prints ahead of the
 * inherited node fields; it extends AstNode directly, so it carries no visibility and does not
 * override getName.
 */
package com.miretra.parser.ast.clang;

public class FriendDecl extends AstNode
{
    /**
     * This is kept as a String, not as a reference to another node.
     */
    public String friend;

    @Override
    public String toString()
    {
        return "FriendDecl{" +
                "friend='" + friend + '\'' +
                ", hexID='" + hexID + '\'' +
                ", isEndDecl=" + isEndDecl +
                ", level=" + level +
                ", parent='" + parent + '\'' +
                ", previous='" + previous + '\'' +
                ", location='" + location + '\'' +
                ", locationFrom=" + locationFrom +
                ", locationTo=" + locationTo +
                ", secondary='" + currentLocationString + '\'' +
                ", secondaryLocation=" + currentLocation +
                '}';
    }

    @Override
    public String getKind() {
        return "FriendDecl";
    }
}
