import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import java.io.FileOutputStream;

/**
 * Makes the three AcroForm templates of the PDF output in this folder: A4 pages holding the form
 * fields that the output commands fill (see PdfContent, LegendConstants and
 * ProjectDocumentationConstants), with a rule under the head and above the foot. Run it here with
 * iText 2.1.7 (com.lowagie:itext) on the class path:
 * {@code java -cp itext-2.1.7.jar MakeTemplates.java}
 */
public class MakeTemplates {

	private static final float LEFT = 50;
	private static final float RIGHT = 546;

	private final PdfWriter mWriter;
	private final Document mDocument;
	private final BaseFont mFont;

	private MakeTemplates(String pFile) throws Exception {
		mDocument = new Document(PageSize.A4);
		mWriter = PdfWriter.getInstance(mDocument, new FileOutputStream(pFile));
		mDocument.open();
		mFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
		final PdfContentByte canvas = mWriter.getDirectContent();
		canvas.setLineWidth(0.5f);
		for (float y : new float[] { 762, 104 }) {
			canvas.moveTo(LEFT, y);
			canvas.lineTo(RIGHT, y);
		}
		canvas.stroke();
	}

	/** A text field without border or background; multi-line when it is higher than one line. */
	private MakeTemplates field(String pName, float pLlx, float pLly, float pUrx, float pUry, float pSize, int pAlignment)
			throws Exception {
		final TextField field = new TextField(mWriter, new Rectangle(pLlx, pLly, pUrx, pUry), pName);
		field.setFont(mFont);
		field.setFontSize(pSize);
		field.setAlignment(pAlignment);
		if (pUry - pLly > 2.5f * pSize) {
			field.setOptions(TextField.MULTILINE);
		}
		mWriter.addAnnotation(field.getTextField());
		return this;
	}

	private MakeTemplates field(String pName, float pLlx, float pLly, float pUrx, float pUry, float pSize) throws Exception {
		return field(pName, pLlx, pLly, pUrx, pUry, pSize, Element.ALIGN_LEFT);
	}

	private void close() {
		mDocument.close();
	}

	public static void main(String[] pArgs) throws Exception {
		// one diagram or table page: heads, the image area (496 x 625) and the disclaimer
		new MakeTemplates("Characteristic_Template.pdf")
				.field("description", LEFT, 786, 420, 806, 14)
				.field("model_number", LEFT, 766, 420, 784, 9)
				.field("date", 420, 786, RIGHT, 806, 9, Element.ALIGN_RIGHT)
				.field("language", 420, 766, RIGHT, 784, 9, Element.ALIGN_RIGHT)
				.field("image_characteristic", LEFT, 130, RIGHT, 755, 9)
				.field("disclaimer_heading", LEFT, 88, RIGHT, 100, 8)
				.field("disclaimer_content", LEFT, 50, RIGHT, 88, 7)
				.close();

		// the legend: its title, the project, and the table area (496 x 636)
		new MakeTemplates("Legend_Template.pdf")
				.field("legend_title", LEFT, 786, 420, 806, 14)
				.field("project_name_value", LEFT, 766, 300, 784, 9)
				.field("project_filename_value", 300, 766, RIGHT, 784, 9, Element.ALIGN_RIGHT)
				.field("date", 420, 786, RIGHT, 806, 9, Element.ALIGN_RIGHT)
				.field("table_area", LEFT, 115, RIGHT, 751, 9)
				.close();

		// the project documentation: a label and a value field per line
		final MakeTemplates doc = new MakeTemplates("Project_Documentation_Template.pdf")
				.field("project_documentation", LEFT, 786, 420, 806, 14)
				.field("date", 420, 786, RIGHT, 806, 9, Element.ALIGN_RIGHT)
				.field("project_filename_value", LEFT, 766, RIGHT, 784, 9)
				.field("created_with", LEFT, 730, 200, 744, 9)
				.field("program_name_value", 200, 730, 380, 744, 9)
				.field("program_version_value", 380, 730, RIGHT, 744, 9)
				.field("master_data", LEFT, 690, RIGHT, 706, 12)
				.field("client_data", LEFT, 450, RIGHT, 466, 12)
				.field("comment", LEFT, 360, 200, 374, 9)
				.field("comment_value", 200, 250, RIGHT, 374, 9)
				.field("program_year", LEFT, 88, RIGHT, 100, 8);
		final String[] masterData = { "project_name", "project_description", "user", "user_office", "created_on", "changed_on" };
		float top = 680;
		for (String name : masterData) {
			// the description gets three lines
			final float height = "project_description".equals(name) ? 40 : 14;
			doc.field(name, LEFT, top - 14, 200, top, 9).field(name + "_value", 200, top - height, RIGHT, top, 9);
			top -= height + 8;
		}
		top = 440;
		for (String name : new String[] { "client", "client_location" }) {
			doc.field(name, LEFT, top - 14, 200, top, 9).field(name + "_value", 200, top - 14, RIGHT, top, 9);
			top -= 22;
		}
		doc.close();
	}
}
