/*
 * Joins the response with a field list bundled as a raw resource. It parses that XML with DOM, and
 * for each field element it looks up the profile child named by the key attribute and resolves the
 * layout_id attribute to a view id. Only fields with both a profile value and a known view id are
 * kept, keyed by that id.
 */
package app.registration2;

import android.content.Context;
import android.util.SparseArray;

import app.di3.AppComponent;
import app.profile.SparseProfile;
import app.xml.XmlElement;

import com.evsanor.magnoliabn2.android.R;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the user-profile values of a get-user-profile response for the fields of the
 * registration config, keyed by the id of each field's view.
 */
public final class RegistrationConfigMapper implements XmlMapper<SparseArray<SparseProfile>> {
    @Override
    public SparseArray<SparseProfile> map(XmlElement response) {
        SparseArray<SparseProfile> result = new SparseArray<>();
        XmlElement profile = response.getChild("user-profile");
        if (profile == null) {
            return result;
        }
        // The app context comes from the global component, so that component must be initialised
        // before map is called.
        Context context = AppComponent.getInstance().appContext;
        try (InputStream input = context.getResources().openRawResource(R.raw.registration_config_base)) {
            NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("field");
            for (int i = 0; i < fields.getLength(); i++) {
                Element field = (Element) fields.item(i);
                String key = field.getAttribute("key");
                XmlElement value = profile.getChild(key);
                // getIdentifier returns 0 for an unknown name, which is why 0 is treated as no
                // view.
                int id = context.getResources().getIdentifier(field.getAttribute("layout_id"), "id", context.getPackageName());
                if (value != null && id != 0) {
                    result.put(id, new SparseProfile(key, value.text));
                }
            }
        } catch (Exception e) {
            // Any parse or resource failure is logged, and the entries collected up to that point
            // are still returned.
            timber.log.Timber.e(e);
        }
        return result;
    }
}
