/*
 * A single method. The implementer parses the result as an UpdateResponse, which
 * UpdateAgent.setUpdateResponse can then hold.
 */
package callback;

import com.renlavel.intelligence.model.ReturnBean;

/**
 * Reply of VersionUpdateService: the ReturnBean whose result is the UpdateResponse JSON, and the
 * tag given to checkUpdate/checkVersion.
 */
public interface VersionCallback {
	void onResult(ReturnBean returnBean, String tag);
}
