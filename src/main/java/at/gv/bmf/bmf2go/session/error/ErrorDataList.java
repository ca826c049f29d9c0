package at.gv.bmf.bmf2go.session.error;

import java.util.ArrayList;

/**
 * Gson target for a JSON array of error objects.
 */
public class ErrorDataList extends ArrayList<ErrorDataObject> {

    // Any two lists of this class count as equal
    @Override
	public boolean equals(java.lang.Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (o == null || ErrorDataList.class != o.getClass()) {
	      return false;
	    }
	    ErrorDataList object = (ErrorDataList) o;
	    return true;
	}

	/**
	 * Constant, so the hash agrees with equals, which ignores the elements.
	 */
	@Override
	public int hashCode() {
	    return 17;
	}

	@Override
	public String toString()  {
	    StringBuilder sb = new StringBuilder();
	    sb.append("class ErrorData {\n");
	    sb.append("  ").append(super.toString()).append("\n");
	    sb.append("}\n");
	    return sb.toString();
    }

}
