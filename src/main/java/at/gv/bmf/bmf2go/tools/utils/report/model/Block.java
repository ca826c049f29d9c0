/*
 * Block pairs a Legend title with an Element2 content, and both are set only through BlockBuilder:
 * its constructor takes the title and setContent adds the content.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

public class Block extends Group {

    private Legend title;
    private Element2 content;

    public Element2 getContent() {
        return content;
    }

    public Legend getTitle() {
        return title;
    }

    @SuppressWarnings({"unused"})
    public static class BlockBuilder {

        private Legend title;
        private Element2 content;

        public BlockBuilder(Legend title) {
            this.title = title;
        }

        public BlockBuilder setContent(Element2 content) {
            this.content = content;
            return this;
        }

        // build copies the builder's current title and content into a new Block, so content stays
        // null unless setContent was called first; the inherited children list starts empty.
        public Block build() {
            final Block retval = new Block();
            retval.title = title;
            retval.content = content;
            return retval;
        }

    }

}
