package nl.dralara.maps;

import nl.dralara.models.Placemark;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds a NavigationDataSet from KML via SAX events. Each Placemark becomes the current placemark
 * and is handed to the data set when its end tag arrives.
 */
public class NavigationSaxHandler extends DefaultHandler {

    // =========================================== Fields ===========================================

    private boolean in_nametag = false;
    private boolean in_descriptiontag = false;
    private boolean in_coordinatestag = false;
    private NavigationDataSet navigationDataSet = new NavigationDataSet();
    private StringBuffer buffer;

    // ========================================== Methods ===========================================

    /**
     * Gives us back the object we created populated with our XML data.
     */
    public NavigationDataSet getParsedData() {
        // The last buffered coordinates text is trimmed and stored on the current placemark once
        // more here, when the result is fetched; a document without coordinates has no buffer.
        if (this.buffer != null) {
            this.navigationDataSet.getCurrentPlacemark().setCoordinates(this.buffer.toString().trim());
        }
        return this.navigationDataSet;
    }

    @Override
    public void startDocument() throws SAXException {
        // Starts a fresh data set for each document, so reusing the handler carries no placemarks
        // over.
        this.navigationDataSet = new NavigationDataSet();
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing to do
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName,
                             Attributes atts) throws SAXException {

        // The kml root is skipped. Matching uses localName, which SAX fills in only when the
        // parser is namespace aware.
        if (!localName.equals("kml")) {

            if (localName.equals("Placemark")) {
                // Create a new Placemark object when the start tag is found
                this.navigationDataSet.setCurrentPlacemark(new Placemark());
            } else if (localName.equals("name")) {
                this.in_nametag = true;
            } else if (localName.equals("description")) {
                this.in_descriptiontag = true;
            } else if (localName.equals("GeometryCollection") ||
                    localName.equals("LineString") ||
                    localName.equals("point")) {
                // no op
            } else if (localName.equals("coordinates")) {
                // Each coordinates element gets a new buffer, stored on its placemark at the end tag.
                this.buffer = new StringBuffer();
                this.in_coordinatestag = true;
            }
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {

        if (!localName.equals("kml")) {

            if (localName.equals("Placemark")) {
                // A placemark titled exactly "Route" is kept as the route and is not added to the
                // list. Putting the literal first also copes with a null title.
                if ("Route".equals(this.navigationDataSet.getCurrentPlacemark().getTitle())) {
                    navigationDataSet.setRoutePlacemark(this.navigationDataSet.getCurrentPlacemark());
                } else {
                    // When a </Placemark> tag is found we add the place we just built
                    this.navigationDataSet.addCurrentPlacemark();
                }
            } else if (localName.equals("name")) {
                this.in_nametag = false;
            } else if (localName.equals("description")) {
                this.in_descriptiontag = false;
            } else if (localName.equals("GeometryCollection") ||
                    localName.equals("LineString") ||
                    localName.equals("point")) {
                // no op
            } else if (localName.equals("coordinates")) {
                this.in_coordinatestag = false;
                this.navigationDataSet.getCurrentPlacemark().setCoordinates(this.buffer.toString().trim());
            }
        }
    }

    @Override
    public void characters(char ch[], int start, int length) {
        if (this.in_nametag) {
            // Text can arrive before any Placemark start tag, so a placemark is created on demand.
            if (this.navigationDataSet.getCurrentPlacemark() == null) {
                this.navigationDataSet.setCurrentPlacemark(new Placemark());
            }
            this.navigationDataSet.getCurrentPlacemark().setTitle(new String(ch, start, length));
        } else if (this.in_descriptiontag) {
            if (this.navigationDataSet.getCurrentPlacemark() == null) {
                this.navigationDataSet.setCurrentPlacemark(new Placemark());
            }
            this.navigationDataSet.getCurrentPlacemark().setDescription(new String(ch, start, length));
        } else if (this.in_coordinatestag) {
            if (this.navigationDataSet.getCurrentPlacemark() == null) {
                this.navigationDataSet.setCurrentPlacemark(new Placemark());
            }
            // Appended rather than set, because SAX may deliver one text node in several chunks.
            this.buffer.append(ch, start, length);
        }
    }
}
