/*
 * Callback that receives the link target tapped inside a markdown message.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

public interface OnTextClickListener {

	void onTextClick(String url);

}
