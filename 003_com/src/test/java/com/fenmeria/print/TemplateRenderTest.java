/*
 * Renders templates, given as classpath resources or inline XML, through Renderer with a Recorder
 * as listener, then checks the images it produces and the order of the listener's requests.
 * Recorder logs each data request as a string carrying the field id and either the row or the
 * barcode type. It answers with fixed texts and keeps every image in the order renderDone delivers
 * it. Barcode and QR contents are checked by decoding parts of the rendered label with ZXing.
 * Barcode encoding errors reach the test through an error listener added to the renderer.
 */
package com.fenmeria.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Templates made for the test, read through Template and printed through Renderer as a caller
 * of the library does.
 */
class TemplateRenderTest {

    /** Records what the renderer asks for and the images it hands back. */
    static class Recorder implements RendererListener {
        final List<BufferedImage> images = new ArrayList<>();
        final List<String> asked = new ArrayList<>();
        final List<Exception> barcodeErrors = new ArrayList<>();
        /**
         * Returned for every barcode request; a test may replace it before rendering, as the
         * bad-barcode test does with a non-numeric value.
         */
        String barcode = "7791234567898";

        /**
         * The id@row entry lets the ticket tests check both the order of requests and the row each
         * band passes; the answer encodes the same pair.
         */
        public String dataNeeded(Field field, int row) {
            asked.add(field.getId() + "@" + row);
            return "data " + field.getId() + " row " + row;
        }

        public String barcodeDataNeeded(Field field, int row, BarcodeType type) {
            asked.add("barcode " + field.getId() + " type " + type.getId());
            return barcode;
        }

        public String qrDataNeeded() {
            return "PLU 1234 QUESO";
        }

        public Image imageNeeded(Field field, int row, Image img) {
            return img;
        }

        public List<UCNutInfoItem> nutInfoTableItemsNeeded() {
            return null;
        }

        public String nutInfoTableTypeNeeded() {
            return "1";
        }

        public Image nutInfoTableRotuloNeeded(int orientation, int cant) {
            return null;
        }

        public int nutRotuloCantNeeded() {
            return 0;
        }

        public UCIVAInfoItem[] ivaInfoTableItemsNeeded() {
            return null;
        }

        /**
         * Both flags are ignored, so the tests see every rendered band or page as one flat list in
         * arrival order.
         */
        public void renderDone(BufferedImage image, boolean continueFlag, boolean restartFlag) {
            images.add(image);
        }

        public void setAuxRotuloNut(int aux) {
        }
    }

    /**
     * Resolves the name relative to this class's package and reads it as UTF-8; a missing resource
     * leaves in null, so readAllBytes throws and the test fails.
     */
    static String resource(String name) throws IOException {
        try (InputStream in = TemplateRenderTest.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Binarizes the image and lets ZXing try every format it supports; a region with no readable
     * code makes decode throw NotFoundException, which fails the test.
     */
    static String decode(BufferedImage img) throws Exception {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(img)))).getText();
    }

    @Test
    void labelTemplateWithEveryShapeKindSavesBackUnchanged() throws Exception {
        String xml = resource("label-shapes.xml");
        Template template = new Template(xml, false, false, null);

        // The round trip must give back the resource exactly, and the third shape of the first
        // page's header must hold the ampersand and the accented letter intact.
        assertEquals(xml, template.toXml());
        assertEquals("QUESO & JAMÓN", ((UCText) template.getPageList()[0].getHeader().getShapeList()[2]).getText());
    }

    @Test
    void labelGivesOneImagePerPageWithoutBlankPagesAndRepeatsCopies() {
        // Border 1 with col -16777216, which is 0xFF000000 as ARGB, so the left edge at x=8 covers
        // y 8 to 58 and the pixel checked at (8,30) must be opaque black.
        String rect = "<UCShape type=\"UCRect\"><x>8</x><y>8</y><w>100</w><h>50</h><col>-16777216</col><solid>false</solid><rw>0</rw><rh>0</rh><border>1</border></UCShape>";
        String head = "<TemplatePage><UCShape type=\"UCBand\"><bandType>Header</bandType><x>0</x><y>0</y><w>448</w><h>320</h>";
        String tail = "</UCShape></TemplatePage>";
        // Three pages, the middle one with an empty header: two pages have a drawing and two are
        // blank-free candidates for output.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><template><ttype>label</ttype><labelType>1</labelType>"
                + "<marginTop>0</marginTop><marginBottom>0</marginBottom><marginLeft>0</marginLeft><marginRight>0</marginRight><pageLen>320</pageLen>"
                + head + rect + tail + head + tail + head + rect + tail + "</template>";
        Recorder recorder = new Recorder();
        Renderer renderer = new Renderer();
        renderer.setRenderedListener(recorder);

        // With 2 in sixth place, the two drawn pages each come out twice, giving 2 × 2 = 4 images;
        // the blank middle page gives none.
        renderer.renderTemplate(xml, 0, false, false, false, 2, false, null, 'N', false);

        assertEquals(4, recorder.images.size());
        for (BufferedImage img : recorder.images) {
            assertEquals(448, img.getWidth());
            assertEquals(320, img.getHeight());
            // Every copy, repeats included, must carry the rectangle's left border.
            assertEquals(0xFF000000, img.getRGB(8, 30));
        }
    }

    @Test
    void ticketPrintsHeaderDetailPerItemAndFooterAndTheLegalHeaderOnlyWhenAsked() throws Exception {
        String xml = resource("ticket.xml");
        Recorder plain = new Recorder();
        Renderer renderer = new Renderer();
        renderer.setRenderedListener(plain);

        renderer.renderTemplate(xml, 3, false, false, false, 1, false, null, 'N', false);

        // Header fields are asked with row -1, footer fields with row -2, and the detail field
        // once per item, with rows 0 to 2 for the count of 3 passed above.
        assertEquals(List.of("220@-1", "22@0", "22@1", "22@2", "203@-2"), plain.asked);
        // One image per band: header 120, three detail rows of 40, footer 80.
        assertEquals(List.of(120, 40, 40, 40, 80), plain.images.stream().map(BufferedImage::getHeight).toList());

        Recorder legal = new Recorder();
        renderer.setRenderedListener(legal);
        // 'Y' adds the legal header, a 60-pixel band before everything else; with a count of 1
        // there is a single detail band.
        renderer.renderTemplate(xml, 1, false, false, false, 1, false, null, 'Y', false);

        assertEquals(List.of(60, 120, 40, 80), legal.images.stream().map(BufferedImage::getHeight).toList());
    }

    @Test
    void ticketOfTwoPagesStartsItsSecondPageWithoutTheFirstPagesFooter() throws Exception {
        String xml = resource("ticket.xml");
        // Takes everything from the first page to the closing tag, so the replace below doubles
        // every page of the ticket.
        String page = xml.substring(xml.indexOf("<TemplatePage>"), xml.indexOf("</template>"));
        Recorder recorder = new Recorder();
        Renderer renderer = new Renderer();
        renderer.setRenderedListener(recorder);

        renderer.renderTemplate(xml.replace(page, page + page), 1, false, false, false, 1, false, null, 'N', false);

        // Each page gives its own header, one detail and its own footer: 120, 40, 80 twice, with
        // nothing of the first footer carried into the second page.
        assertEquals(List.of(120, 40, 80, 120, 40, 80), recorder.images.stream().map(BufferedImage::getHeight).toList());
    }

    @Test
    void barcodeAndQrCodeCarryTheListenersData() throws Exception {
        Recorder recorder = new Recorder();
        Renderer renderer = new Renderer();
        renderer.setRenderedListener(recorder);

        renderer.renderTemplate(resource("label.xml"), 0, false, false, false, 1, false, null, 'N', false);

        BufferedImage label = recorder.images.get(0);
        // Type 0 is the id of the BarcodeType the label's field asks for.
        assertTrue(recorder.asked.contains("barcode 1001 type 0"));
        // The barcode region is 290 × 120 starting at (0,90), and the QR region is 150 × 140
        // starting at (290,90); each must decode to exactly what the listener returned.
        assertEquals("7791234567898", decode(label.getSubimage(0, 90, 290, 120)));
        assertEquals("PLU 1234 QUESO", decode(label.getSubimage(290, 90, 150, 140)));
    }

    @Test
    void badBarcodeValueIsReportedToTheErrorListeners() throws Exception {
        Recorder recorder = new Recorder();
        recorder.barcode = "NOT-A-NUMBER";
        Renderer renderer = new Renderer();
        renderer.setRenderedListener(recorder);
        renderer.addErrorListener(new BarcodeErrorListener() {
            public void notifySuccess() {
            }

            public void notifyException(Exception ex) {
                recorder.barcodeErrors.add(ex);
            }
        });

        renderer.renderTemplate(resource("label.xml"), 0, false, false, false, 1, false, null, 'N', false);

        // The bad value is reported once, and the label is still rendered as a single image.
        assertEquals(1, recorder.barcodeErrors.size());
        assertEquals(1, recorder.images.size());
    }
}
