package at.gv.bmf.bmf2go.session.error;

import java.util.ArrayList;

/**
 * Gson target for a JSON array of error objects.
 */
public class ErrorDataList extends ArrayList<ErrorDataObject> {

    // Lists count as equal when they hold equal elements in the same order
    @Override
	public boolean equals(java.lang.Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (!(o instanceof java.util.List)) {
	      return false;
	    }
	    java.util.List<?> object = (java.util.List<?>) o;
	    return super.equals(object);
	}

	/**
	 * Based on the elements, so the hash agrees with equals.
	 */
	@Override
	public int hashCode() {
	    return super.hashCode();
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
