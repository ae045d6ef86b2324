/*
 * Robolectric tests of BudgetActivity, opened the way the home screen's budgets button opens it,
 * with data from the portal that PortalTest provides. Each test reaches the income page (tab 0)
 * and the expenditure page (tab 1) through page, works the year and quarter spinners, the
 * rupee/percent toggle and the tree rows, and checks the screen with waitShown. The asserted
 * figures add up: each sheet total is the sum of its top rows, e.g. 83,40,000 + 15,30,000 +
 * 2,01,60,000 = 3,00,30,000, and each quarter total is the sum of that quarter's list.
 */
package org.torveren.cityportal.omg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.net.ServerSocket;

import org.junit.Test;
import org.torveren.cityportal.omg.Activities.BudgetActivity;

public class BudgetTest extends PortalTest {

    @Test
    public void homeButtonOpensLatestBudgetAndQuarterOfBothSheets() throws Exception {
        BudgetActivity budget = openBudget();
        View income = page(budget, 0);
        View expenditure = page(budget, 1);

        assertEquals(budget.getString(R.string.project_budget), budget.getSupportActionBar().getTitle());
        // Each tab label is followed by a newline, the way shownText joins the texts it finds.
        assertEquals(budget.getString(R.string.income_detail) + "\n" + budget.getString(R.string.expenditure_detail) + "\n",
                shownText(budget.findViewById(R.id.result_tabs)));
        // The latest year first; totals and amounts in Nepali digits with Indian grouping.
        waitShown(income, "२०७५/७६", "रु", "%", "कुल अनुमानित आय", "रु. ३,००,३०,०००", "राजस्व बाँडफाँट", "रु. ८३,४०,०००",
                "आन्तरिक आय", "रु. १५,३०,०००", "अनुदान", "रु. २,०१,६०,०००", "कुल चौमासिक आय");
        // The latest quarter reported for that year.
        waitShown(income, "दोस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ८०,७०,०००", "हालसम्मको जम्मा", "रु. १,५०,६४,०००",
                "राजस्व बाँडफाँट", "रु. २१,००,०००", "आन्तरिक आय", "रु. ४,२०,०००", "अनुदान", "रु. ५५,५०,०००");

        ((TabLayout) budget.findViewById(R.id.result_tabs)).getTabAt(1).select();
        // The expenditure page has its own year spinner, which is still on the latest year.
        waitShown(expenditure, "२०७५/७६", "रु", "%", "कुल अनुमानित व्यय", "रु. २,२६,८०,०००", "चालु खर्च", "रु. ७५,६०,०००",
                "पुँजीगत खर्च", "रु. १,४१,६०,०००", "वित्तीय व्यवस्था", "रु. ९,६०,०००", "कुल चौमासिक व्यय");
        waitShown(expenditure, "दोस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ५०,२५,०००", "हालसम्मको जम्मा", "रु. ९३,८०,०००",
                "चालु खर्च", "रु. १८,७५,०००", "पुँजीगत खर्च", "रु. ३१,५०,०००");
    }

    @Test
    public void switchRedrawsEveryLevelAsPercentOrRupees() throws Exception {
        BudgetActivity budget = openBudget();
        View income = page(budget, 0);
        View expenditure = page(budget, 1);
        waitShown(income, "रु. ३,००,३०,०००");
        // Position 1 is the year before the latest, because the list runs newest first.
        select(income, R.id.sp_budget_yr, 1);
        waitShown(income, "२०७४/७५", "रु", "%", "कुल अनुमानित आय", "रु. २,५०,२५,०००", "राजस्व बाँडफाँट", "रु. ६९,५०,०००");

        toggle(income, 1);
        // Rows in percent, rounded to two places; the sheet's total stays in rupees.
        waitShown(income, "कुल अनुमानित आय", "रु. २,५०,२५,०००", "राजस्व बाँडफाँट", "२७.७७ %", "आन्तरिक आय", "५.०९ %");
        tapRow(income, "राजस्व बाँडफाँट");
        tapRow(income, "संघीय सरकार");
        // Percentages are of the sheet total, not of the parent row: 60,00,000 of 2,50,25,000 is
        // 23.976 %, shown as 23.98 %, and 9,50,000 is 3.796 %, shown as 3.8 % with the trailing
        // zero dropped.
        waitShown(income, "राजस्व बाँडफाँट", "२७.७७ %", "संघीय सरकार", "२३.९८ %", "मूल्य अभिवृद्धि कर", "१६.७८ %",
                "अन्तःशुल्क", "७.१९ %", "प्रदेश सरकार", "३.८ %", "आन्तरिक आय");
        // Switching back redraws the tree with every row closed: the next top row follows straight
        // after, and once the row is reopened the federal row shows no children.
        toggle(income, 0);
        waitShown(income, "कुल अनुमानित आय", "रु. २,५०,२५,०००", "राजस्व बाँडफाँट", "रु. ६९,५०,०००", "आन्तरिक आय");
        tapRow(income, "राजस्व बाँडफाँट");
        waitShown(income, "राजस्व बाँडफाँट", "रु. ६९,५०,०००", "संघीय सरकार", "रु. ६०,००,०००", "प्रदेश सरकार", "रु. ९,५०,०००");

        waitShown(expenditure, "रु. २,२६,८०,०००");
        toggle(expenditure, 1);
        // The expenditure page is still on 2075/76, so its shares are of 2,26,80,000: 1,41,60,000
        // of it is 62.434 %, shown as 62.43 %.
        waitShown(expenditure, "कुल अनुमानित व्यय", "रु. २,२६,८०,०००", "चालु खर्च", "३३.३३ %", "पुँजीगत खर्च", "६२.४३ %");
        tapRow(expenditure, "पुँजीगत खर्च");
        waitShown(expenditure, "पुँजीगत खर्च", "६२.४३ %", "सडक तथा पुल", "४४.९७ %", "खानेपानी", "१७.४६ %", "वित्तीय व्यवस्था");
    }

    @Test
    public void chosenQuarterOfChosenYearGivesItsTotalsAndList() throws Exception {
        BudgetActivity budget = openBudget();
        View income = page(budget, 0);
        View expenditure = page(budget, 1);
        waitShown(income, "दोस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ८०,७०,०००");
        select(income, R.id.sp_budget_yr, 1);
        waitShown(income, "रु. २,५०,२५,०००");
        // The quarter shown is now the chosen year's.
        waitShown(income, "दोस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ६४,५६,०००");

        // Spinner position n picks quarter n here: 1 is the first quarter and 3 is the third.
        select(income, R.id.sp_quarter, 1);
        waitShown(income, "प्रथम चौमासिक", "यस चौमासिकको जम्मा", "रु. ५३,८०,०००", "हालसम्मको जम्मा", "रु. ५३,८०,०००",
                "राजस्व बाँडफाँट", "रु. १४,००,०००", "आन्तरिक आय", "रु. २,८०,०००", "अनुदान", "रु. ३७,००,०००");
        // Running total for the third quarter: 53,80,000 + 64,56,000 + 75,32,000 = 1,93,68,000.
        select(income, R.id.sp_quarter, 3);
        // The whole total adds the year's quarters up to the chosen one.
        waitShown(income, "तेस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ७५,३२,०००", "हालसम्मको जम्मा", "रु. १,९३,६८,०००",
                "राजस्व बाँडफाँट", "रु. १९,६०,०००", "आन्तरिक आय", "रु. ३,९२,०००", "अनुदान", "रु. ५१,८०,०००");

        waitShown(expenditure, "दोस्रो चौमासिक", "यस चौमासिकको जम्मा", "रु. ५०,२५,०००");
        // The expenditure page's quarter spinner is separate: the income page's choices left it on
        // the second quarter of the latest year.
        select(expenditure, R.id.sp_quarter, 1);
        waitShown(expenditure, "प्रथम चौमासिक", "यस चौमासिकको जम्मा", "रु. ४३,५५,०००", "हालसम्मको जम्मा", "रु. ४३,५५,०००",
                "चालु खर्च", "रु. १६,२५,०००", "पुँजीगत खर्च", "रु. २७,३०,०००");
    }

    /** Of two replies that overlap, only the latest request's draws the tree and its total. */
    @Test
    public void switchTappedTwiceBeforeTheRepliesDrawsOneTree() throws Exception {
        BudgetActivity budget = openBudget();
        View income = page(budget, 0);
        // Both toggles run inside whileHeld once the total is shown, so the percent request and
        // the rupee request are both out at once.
        whileHeld(portal, () -> shownText(income).contains("रु. ३,००,३०,०००"), () -> {
            toggle(income, 1);
            toggle(income, 0);
        });
        settle();
        // An exact match: one copy of each top row, in rupees, the last choice made. Drawing the
        // earlier reply as well would add rows or show percentages.
        assertEquals("राजस्व बाँडफाँट\nरु. ८३,४०,०००\nआन्तरिक आय\nरु. १५,३०,०००\nअनुदान\nरु. २,०१,६०,०००\n",
                shownText(income.findViewById(R.id.container)));
        waitShown(income, "कुल अनुमानित आय", "रु. ३,००,३०,०००");
    }

    /** Replies that come once the screen was recreated, as on a rotation, are dropped: a failure or not. */
    @Test
    public void repliesAfterTheScreenIsRecreatedAreDropped() throws Exception {
        BudgetActivity budget = openBudget();
        waitShown(page(budget, 0), "रु. ३,००,३०,०००");
        // The first round covers failed replies: the socket is closed only after recreate, and
        // settle runs whatever then reaches the old pages. The test asserts nothing, so it passes
        // if that handling throws nothing.
        ServerSocket silent = silentPortal();
        try {
            toggle(page(budget, 0), 1);
            toggle(page(budget, 1), 1);
            budget.recreate();
            silent.close();
            settle();
        } finally {
            back();
        }

        BudgetActivity again = openBudget();
        // The second round covers successful replies from the normal portal, which arrive after
        // recreate.
        whileHeld(portal, () -> shownText(page(again, 0)).contains("रु. ३,००,३०,०००"), () -> {
            toggle(page(again, 0), 1);
            toggle(page(again, 1), 1);
            again.recreate();
        });
        settle();
    }

    /** The budget screen as the home screen's button opens it. */
    private static BudgetActivity openBudget() throws Exception {
        AppCompatActivity main = StartApp.launch();
        main.findViewById(R.id.btnViewBudgets).performClick();
        // The click only queues the start of the activity; idling the main looper runs it, so the
        // intent can be read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return (BudgetActivity) open(intent);
    }

    /** The view of the pager's tab. */
    private static View page(BudgetActivity budget, int tab) {
        ViewPager pager = budget.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** Waits until the page shows the texts one after the other. */
    private static void waitShown(View page, String... texts) throws Exception {
        // Each text is followed by a newline, so ("a", "b") expects "a\nb\n" as one run; any other
        // text shown between them breaks the match.
        String expected = String.join("\n", texts) + "\n";
        try {
            waitFor(() -> shownText(page).contains(expected));
        } catch (AssertionError e) {
            // On timeout, comparing against the whole page text replaces the bare AssertionError,
            // so the failure shows what was actually on screen.
            assertEquals(expected, shownText(page));
        }
    }

    private static void select(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // Idling runs the selection listener and any work it posts before the caller checks the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the switch's toggle: 0 rupees, 1 percent. */
    private static void toggle(View page, int position) {
        ((ViewGroup) page.findViewById(R.id.toggle_per_rs)).getChildAt(position).performClick();
    }

    /** Taps the tree row of that name, which opens or closes it. */
    private static void tapRow(View page, String name) {
        View title = withText(page.findViewById(R.id.container), name);
        // The row name is the failure message, so a missing row is named in the report.
        assertTrue(name, title != null);
        tap(title);
    }
}
