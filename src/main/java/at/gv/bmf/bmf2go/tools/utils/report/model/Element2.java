/*
 * Abstract base type that Report and Table extend to act as Block content.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

public abstract class Element2 extends Block {

}
