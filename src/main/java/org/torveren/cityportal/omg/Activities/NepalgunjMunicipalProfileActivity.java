/*
 * Shows a fixed profile screen. onCreate inflates the layout, lets ButterKnife fill the three
 * TextView fields, installs the toolbar with an Up button, and fills the views with hard-coded
 * Nepali text. Tapping the underlined PDF label starts PdfActivity with a download URL in the
 * "data" extra. The Up button closes the screen through onSupportNavigateUp.
 */
package org.torveren.cityportal.omg.Activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.PdfActivity;
import org.torveren.cityportal.omg.R;

public class NepalgunjMunicipalProfileActivity extends AppCompatActivity {

  @BindView(R.id.tv_mun_profile_title)
  TextView tvMunProfileTitle;
  @BindView(R.id.tv_mun_profile_desc)
  TextView tvMunProfileDesc;
  @BindView(R.id.tv_mun_profile_pdf)
  TextView tvMunProfilePdf;

  /**
   * Handle returned by ButterKnife.bind; calling its unbind clears the three bound view fields
   * back to null.
   */
  Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nepalgunj_municipal_profile);
    // Binding has to follow setContentView, because the generated binding looks the three views up
    // by id and throws if any of them is not yet in the hierarchy.
    unbinder = ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar_municipal_profile);
    // Must run before getSupportActionBar below, which returns the action bar backed by this
    // toolbar only after it has been installed.
    setSupportActionBar(toolbar);

    // Get a reference to the ActionBar
    ActionBar ab = getSupportActionBar();

    // Enable the Up button
    ab.setDisplayHomeAsUpEnabled(true);

    setTitle(getString(R.string.nagarpalika_profile));


    // Title and description are string literals rather than resources, so changing the wording
    // means editing these lines.
    tvMunProfileTitle.setText("नेपालगंज उप–महानगरपालिकाको संक्षिप्त परिचय ");
    tvMunProfileDesc.setText("मध्यपश्चिमाञ्चल बिकास क्षेत्रको केन्द्र बिन्दु तथा प्रमुख ब्यापारिक शहर बाँके जिल्लामा " +
        "अवस्थित पश्चिम नेपालको द्धार, नेपालगञ्ज नगरी, नेपालकै नामबाट स्थापना भएको प्रमुख शहरको रुपमा परिचित स्थान " +
        "हो । यो शहर बिक्रम सम्बत २०१७ सालमा नेपालगञ्ज नगर पञ्चायतका नामबाट स्थापना भई २०१९ सालमा नगरपालिकाको " +
        "रुपमा स्थापित भएको हो । नेपाल सरकार मन्त्रीपरिषदको मिति २०७१ मंसीर १६ गतेको निर्णयबाट साविकका १० वटा " +
        "गा.वि.स. गाभेर २७ वटा वडा कायम गरि  नेपालगंज उप–महानगरपालिका घोषणा गरिएको र मिति २०७२।६।१ को निर्णयबाट " +
        "पुरैनी गा.वि.स. गाभेर २८ वडा कायम गरिएको छ र मिति २०७३/११/२७ को निर्णय अनुसार साविकका २८ वडा परिमार्जन भई " +
        "२३ वटा वडा कायम गरिएको छ |\n" +
        "\n" +
        "२३ वडाको, कुल क्षेत्रफल क्षेत्रफल ८५.९४  वर्ग किलोमिटर रहेको छ । पुर्व – पश्चिम राजमार्गबाट १० किलोमिटर दक्षिणमा पर्ने नेपाल भारत सिमा नाकासंग जोडिनु यो शहरको अर्को बिशेषता पनि हो । सुदुर पश्चिमाञ्चलका सबै जिल्लालाई राजधानी काठमाण्डौं संग जोडने जिल्लाको पहिलो नगरपालिका भएकै कारणले पनि यस उप– महानगरपालिकाको महत्व आफैंमा बढेको छ । यहाँको पुरानो बजारको रुपमा एक्लैनी बजारलाई मानिन्छ । त्यसै गरि प्रमुख बजारका रुपमा सदरलाईन, त्रिभुवन चौक, बि.पी. चौक, धम्बोजी चौक, घरबारी टोल तथा सुर्खेतरोडलाई मानिन्छ ।\n" +
        "\n" +
        "तापक्रम जाडो मौसममा न्युनतम ५.४ डिग्री सेल्सीयस तथा गर्र्मी मौसममा अधिकतम ४६ डिग्री सेल्सीयस सम्म हुने गर्दछ । राजधानी काठमाण्डौंबाट करिव ६०० किलोमिटर पश्चिमको दुरीमा रहको नेपालगंजको भुभाग ८१ड्ढ १७ु २४ पुर्वदेखि ८२ड्ढ ४८ु ०० पुर्वी देशान्तर र २७ड्ढ ३०ु ३६ उत्तरदेखि २८ड्ढ १२ु ०० उत्तरी आक्षांश बिच रहेको छ । यहाँका पर्यटकिय क्षेत्रहरु वाटरपार्क, (९६.०१ हेक्टर क्षेत्रफल) बागेश्वरी तलाउ, (९०.६५ हेक्टर क्षेत्रफल) रानी तलाउ, (९०.६६ हेक्टर क्षेत्रफल) फुल्टेक्रा तलाउ, (९६.९४ हेक्टर क्षेत्रफल) महेन्द्र पार्क तथा मिनी जु (९१.२ हेक्टर क्षेत्रफल) र बागेश्वरी चिल्ड्रेन पार्क (९१.३ हेक्टर क्षेत्रफल) क्षेत्रफलमा रहेका छन ।\n" +
        "\n" +
        "यस नेपालगञ्ज उप–महानगरपालिका क्षेत्रसंग सिमाना जोडिएका गाउँ बिकास समितिहरु पूर्वमा– डुडुवा गाउपलिका, पश्चिममा– जानकी गाउपलिका,  उत्तरमा– शमशेरगंज, कोहलपुर नगरपालिका र गनापुर र दक्षिणमा–हिरमिनीया र मित्रराष्ट्र भारतको सिमाना रहेका छन । नेपालगंज उप–महानगरपालिकाको कुल जनसंख्या १३८९५१। \n");


    tvMunProfilePdf.setText("नेपालगञ्ज उप-महानगरपालिकाको तत्थ्याङ्क");

    // ORing in UNDERLINE_TEXT_FLAG keeps whatever paint flags the view already has and only adds
    // the underline that marks the label as clickable.
    tvMunProfilePdf.setPaintFlags(tvMunProfilePdf.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    tvMunProfilePdf.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent intent = new Intent(getApplicationContext(), PdfActivity.class);
        // Only the stored file name is fixed here; Utils.getImageDownloadUrl turns it into the URL
        // string that PdfActivity receives under the "data" key.
        String url = Utils.getImageDownloadUrl("1525844803468_37.pdf");
        intent.putExtra("data", url);
        // The launch below goes through the application context rather than the activity, and
        // Android expects FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
      }
    });

  }

  @Override
  public boolean onSupportNavigateUp() {
    // finish() returns the user to whatever screen launched this one; returning true tells
    // AppCompat that the Up press was handled.
    finish();
    return true;
  }
}
