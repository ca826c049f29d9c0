/*
 * Kinds of dropdown entry, matched by name against each row's tag.
 */
package at.gv.bmf.bmf2go.ui.search;

public enum DropdownItemType {
    DATE
}
