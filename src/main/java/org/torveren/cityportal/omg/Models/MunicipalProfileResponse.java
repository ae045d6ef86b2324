/*
 * Holds a municipal profile as a tree of plain mutable objects. The outer object carries a ward
 * list, a success code, an intro text and one Statistics node. Statistics holds one object per
 * group of figures: ward officials, income rows, household resources, construction material,
 * general counts and earthquake damage. Every nested type is a non-static inner class, so each
 * object can only be created through an instance of its enclosing class and keeps a hidden
 * reference to it. No method computes or checks anything: each getter returns the stored field and
 * each setter overwrites it, so any sum, percentage or link between figures is only as consistent
 * as whatever filled them in.
 */
package org.torveren.cityportal.omg.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level node. Its four fields are private, unlike the fields of the nested classes, which have
 * no modifier and so can be read or written directly by any class in this package without going
 * through the accessors.
 */
public class MunicipalProfileResponse {
    /**
     * Not copied on the way in or out. getWards hands back the same list object that was passed to
     * setWards, so adding to the returned list changes this response. A caller that keeps its own
     * list after setting it shares that list with the response. Null until set.
     */
    private List<String> wards;

    public List<String> getWards() {
        return wards;
    }

    public void setWards(List<String> wards) {
        this.wards = wards;
    }

    /**
     * Defaults to 0 when never set, so a response whose success was never assigned looks the same
     * as one explicitly set to 0. Nothing here maps particular values to meanings.
     */
    private int success;
    private String intro;
    /**
     * Root of all the figures and null until setStatistics runs. On an unfilled response, a chain
     * such as getStatistics().getGeneral_statistics() throws NullPointerException.
     */
    private Statistics statistics;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Non-static inner class. Building one in code takes an existing response, as in response.new
     * Statistics(). The new object keeps a reference to that response even if it is later attached
     * to a different response through setStatistics.
     */
    public class Statistics {
        public ward_intro getWard_intro() {
            return ward_intro;
        }

        public void setWard_intro(ward_intro ward_intro) {
            this.ward_intro = ward_intro;
        }

        /**
         * Each section field is null until its setter runs. The getters return the stored object
         * itself, so changes made through a returned section show up in this Statistics.
         */
        IncomeSummary income_summary;
        /**
         * Field and type share the exact name here, which Java allows because types and variables
         * live in separate namespaces. In such a declaration the first word is the nested class
         * and the second is the field, so renaming one leaves the other untouched.
         */
        resource_breakdown_by_household_post_earthquake resource_breakdown_by_household_post_earthquake;
        public IncomeSummary getIncome_summary() {
            return income_summary;
        }

        public void setIncome_summary(IncomeSummary income_summary) {
            this.income_summary = income_summary;
        }


        public resource_breakdown_by_household_post_earthquake getResource_breakdown_by_household_post_earthquake() {
            return resource_breakdown_by_household_post_earthquake;
        }

        public void setResource_breakdown_by_household_post_earthquake(resource_breakdown_by_household_post_earthquake resource_breakdown_by_household_post_earthquake) {
            this.resource_breakdown_by_household_post_earthquake = resource_breakdown_by_household_post_earthquake;
        }
        /**
         * Holds the damage-grade and repair-outcome tables. Neither is cross-checked against
         * general_statistics, so their counts may add up to something other than
         * number_of_households.
         */
        earthquake_impact earthquake_impact;
        public earthquake_impact getEarthquake_impact() {
            return earthquake_impact;
        }

        public void setEarthquake_impact(earthquake_impact earthquake_impact) {
            this.earthquake_impact = earthquake_impact;
        }
        number_of_households_by_construction_material number_of_households_by_construction_material;
        public number_of_households_by_construction_material getNumber_of_households_by_construction_material() {
            return number_of_households_by_construction_material;
        }


        public void setNumber_of_households_by_construction_material(number_of_households_by_construction_material number_of_households_by_construction_material) {
            this.number_of_households_by_construction_material = number_of_households_by_construction_material;
        }
        /**
         * The only section whose figures are not all ints: it mixes an int, a String and a float.
         */
        GeneralStatistics general_statistics;
        public GeneralStatistics getGeneral_statistics() {
            return general_statistics;
        }

        public void setGeneral_statistics(GeneralStatistics general_statistics) {
            this.general_statistics = general_statistics;
        }

        //ward intro
        ward_intro ward_intro;

        /**
         * Groups one ward's text details: two strings, the head and secretary objects, and a
         * member list. Each part may be null independently of the others.
         */
        public class ward_intro
        {
            String ward_office_location;
            String included_area;
            /**
             * ward_head, ward_secretary and ward_members are nested one level deeper. Creating one
             * in code needs a ward_intro instance, as in intro.new ward_head(), which in turn
             * needs a Statistics instance.
             */
            ward_head ward_head;
            ward_secretary ward_secretary;
            /**
             * Typed as ArrayList rather than List (unlike the top-level wards field), so the
             * setter only accepts an ArrayList or a subclass. Entries stay in the order the caller
             * supplied, and duplicates are kept.
             */
            ArrayList<ward_members>ward_members;

            public ArrayList<ward_members> getWard_members() {
                return ward_members;
            }

            public void setWard_members(ArrayList<ward_members> ward_members) {
                this.ward_members = ward_members;
            }

            public String getWard_office_location() {
                return ward_office_location;
            }

            public void setWard_office_location(String ward_office_location) {
                this.ward_office_location = ward_office_location;
            }
            public String getIncluded_area() {
                return included_area;
            }

            public void setIncluded_area(String included_area) {
                this.included_area = included_area;
            }


            public ward_head getWard_head() {
                return ward_head;
            }

            public void setWard_head(ward_head ward_head) {
                this.ward_head = ward_head;
            }

            public ward_secretary getWard_secretary() {
                return ward_secretary;
            }

            public void setWard_secretary(ward_secretary ward_secretary) {
                this.ward_secretary = ward_secretary;
            }
            /**
             * ward_head and ward_secretary have identical fields and accessors but are separate
             * types, so one cannot be assigned where the other is expected. A change to one's
             * shape has to be repeated by hand in the other.
             */
            public class ward_head
            {
                String name;
                String contact;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContact() {
                    return contact;
                }

                public void setContact(String contact) {
                    this.contact = contact;
                }
            }
            /**
             * Same two strings as ward_head. contact is free text with no format check, so any
             * string, including an empty one, is stored as given.
             */
            public class ward_secretary
            {
                String name;
                String contact;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContact() {
                    return contact;
                }

                public void setContact(String contact) {
                    this.contact = contact;
                }
            }
            /**
             * Holds only a name, with no position or role field. The order of the ward_members
             * list is therefore the only ordering that members carry.
             */
            public class ward_members
            {
                String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }







        //income summary
        public class IncomeSummary {
            /**
             * IncomeSummary has three rows of identical shape: malpot, other and total. total is a
             * separately stored object and is never derived from the other two here.
             */
            public Malpot getMalpot() {
                return malpot;
            }

            public void setMalpot(Malpot malpot) {
                this.malpot = malpot;
            }

            /**
             * Worked case: if malpot.shrawan is 100 and other.shrawan is 50, total.shrawan still
             * reads 0. It only changes when setShrawan(150) is called on the Total object, because
             * nothing sums the rows.
             */
            Malpot malpot;
            Other other;
            Total total;

            public Other getOther() {
                return other;
            }

            public void setOther(Other other) {
                this.other = other;
            }

            public Total getTotal() {
                return total;
            }

            public void setTotal(Total total) {
                this.total = total;
            }

            /**
             * Five named period fields plus an int total. That total is just another stored field,
             * not the sum of the five.
             */
            public class Total {
                int shrawan;
                int bhadra;

                public int getShrawan() {
                    return shrawan;
                }

                public void setShrawan(int shrawan) {
                    this.shrawan = shrawan;
                }

                public int getBhadra() {
                    return bhadra;
                }

                public void setBhadra(int bhadra) {
                    this.bhadra = bhadra;
                }

                public int getAsoj() {
                    return asoj;
                }

                public void setAsoj(int asoj) {
                    this.asoj = asoj;
                }

                public int getKartik() {
                    return kartik;
                }

                public void setKartik(int kartik) {
                    this.kartik = kartik;
                }

                public int getMangsir() {
                    return mangsir;
                }

                public void setMangsir(int mangsir) {
                    this.mangsir = mangsir;
                }

                /**
                 * Returns the stored value only. After setShrawan(10) and setBhadra(20) alone,
                 * this still returns 0.
                 */
                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                /**
                 * These fields are declared after the accessors that use them. Java resolves
                 * instance fields regardless of declaration order, so this layout has no effect on
                 * behaviour.
                 */
                int asoj;
                int kartik;
                int mangsir;
                /**
                 * As an int, each amount is capped at 2,147,483,647. A caller that adds the five
                 * periods to fill this field overflows silently past that limit and stores a
                 * negative number.
                 */
                int total;


            }

            /**
             * Same shape as Total and Malpot but a distinct type, so a Total object cannot be
             * passed to setOther.
             */
            public class Other {
                int shrawan;

                public int getShrawan() {
                    return shrawan;
                }

                public void setShrawan(int shrawan) {
                    this.shrawan = shrawan;
                }

                public int getBhadra() {
                    return bhadra;
                }

                public void setBhadra(int bhadra) {
                    this.bhadra = bhadra;
                }

                public int getAsoj() {
                    return asoj;
                }

                public void setAsoj(int asoj) {
                    this.asoj = asoj;
                }

                public int getKartik() {
                    return kartik;
                }

                public void setKartik(int kartik) {
                    this.kartik = kartik;
                }

                public int getMangsir() {
                    return mangsir;
                }

                public void setMangsir(int mangsir) {
                    this.mangsir = mangsir;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                int bhadra;
                int asoj;
                int kartik;
                int mangsir;
                int total;
            }

            /**
             * Repeats the Other layout field for field. Keeping the three income row classes
             * aligned is manual work, since they share no base type or interface.
             */
            public class Malpot {
                int shrawan;

                public int getShrawan() {
                    return shrawan;
                }

                public void setShrawan(int shrawan) {
                    this.shrawan = shrawan;
                }

                public int getBhadra() {
                    return bhadra;
                }

                public void setBhadra(int bhadra) {
                    this.bhadra = bhadra;
                }

                public int getAsoj() {
                    return asoj;
                }

                public void setAsoj(int asoj) {
                    this.asoj = asoj;
                }

                public int getKartik() {
                    return kartik;
                }

                public void setKartik(int kartik) {
                    this.kartik = kartik;
                }

                public int getMangsir() {
                    return mangsir;
                }

                public void setMangsir(int mangsir) {
                    this.mangsir = mangsir;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                int bhadra;
                int asoj;
                int kartik;
                int mangsir;
                int total;
            }
        }

        //resource breakdown by household post earthquake
        public class resource_breakdown_by_household_post_earthquake{
           /**
            * Four household tallies, one per inner table. Every count is an independent int that
            * defaults to 0, so a category missing from the input reads the same as a category with
            * zero households.
            */
           water_source water_source;
            toilet_type toilet_type;
            source_of_light source_of_light;
            cooking_fuel_source cooking_fuel_source;

            public cooking_fuel_source getCooking_fuel_source() {
                return cooking_fuel_source;
            }

            public void setCooking_fuel_source(cooking_fuel_source cooking_fuel_source) {
                this.cooking_fuel_source = cooking_fuel_source;
            }

            public source_of_light getSource_of_light() {
                return source_of_light;
            }

            public void setSource_of_light(source_of_light source_of_light) {
                this.source_of_light = source_of_light;
            }

            public toilet_type getToilet_type() {
                return toilet_type;
            }

            public void setToilet_type(toilet_type toilet_type) {
                this.toilet_type = toilet_type;
            }

            public water_source getWater_source() {
                return water_source;
            }

            public void setWater_source(water_source water_source) {
                this.water_source = water_source;
            }

            /**
             * Seven counters: five are declared here, and open_well and others are declared at the
             * end of the class. Each has a getter and setter of the matching name.
             */
            public class water_source
            {
                int pipeline;
                int tubewell;
                int covered_well;
                int spring;
                int river;

                public int getPipeline() {
                    return pipeline;
                }

                public void setPipeline(int pipeline) {
                    this.pipeline = pipeline;
                }

                public int getTubewell() {
                    return tubewell;
                }

                public void setTubewell(int tubewell) {
                    this.tubewell = tubewell;
                }

                public int getCovered_well() {
                    return covered_well;
                }

                public void setCovered_well(int covered_well) {
                    this.covered_well = covered_well;
                }

                public int getOpen_well() {
                    return open_well;
                }

                public void setOpen_well(int open_well) {
                    this.open_well = open_well;
                }

                public int getSpring() {
                    return spring;
                }

                public void setSpring(int spring) {
                    this.spring = spring;
                }

                public int getRiver() {
                    return river;
                }

                public void setRiver(int river) {
                    this.river = river;
                }

                /**
                 * others is the catch-all counter. Its value is not derived from the six named
                 * sources, so it is not a remainder.
                 */
                public int getOthers() {
                    return others;
                }

                public void setOthers(int others) {
                    this.others = others;
                }

                int open_well;
                int others;
            }
            /**
             * Four counters that are not checked against each other or against any household
             * total. Negative values are stored as given.
             */
            public class toilet_type {

                public int getFlush_out_lavatory_connected_to_public_sewage() {
                    return flush_out_lavatory_connected_to_public_sewage;
                }

                public void setFlush_out_lavatory_connected_to_public_sewage(int flush_out_lavatory_connected_to_public_sewage) {
                    this.flush_out_lavatory_connected_to_public_sewage = flush_out_lavatory_connected_to_public_sewage;
                }

                public int getFlush_out_lavatory_with_septic_tank() {
                    return flush_out_lavatory_with_septic_tank;
                }

                public void setFlush_out_lavatory_with_septic_tank(int flush_out_lavatory_with_septic_tank) {
                    this.flush_out_lavatory_with_septic_tank = flush_out_lavatory_with_septic_tank;
                }

                public int getSimple() {
                    return simple;
                }

                public void setSimple(int simple) {
                    this.simple = simple;
                }

                public int getNo_toilet() {
                    return no_toilet;
                }

                public void setNo_toilet(int no_toilet) {
                    this.no_toilet = no_toilet;
                }

                int flush_out_lavatory_connected_to_public_sewage;
                int flush_out_lavatory_with_septic_tank;
                int simple;

                int no_toilet;
            }
            /**
             * Six counters. source_of_light shares the names kerosene, gobar_gas, electricity and
             * others with cooking_fuel_source, but the two are separate types with separate
             * values, so a count in one says nothing about the other.
             */
            public class source_of_light
            {

                public int getSolar() {
                    return solar;
                }

                public void setSolar(int solar) {
                    this.solar = solar;
                }

                public int getGenerator() {
                    return generator;
                }

                public void setGenerator(int generator) {
                    this.generator = generator;
                }

                public int getOthers() {
                    return others;
                }

                public void setOthers(int others) {
                    this.others = others;
                }

                public int getGobar_gas() {
                    return gobar_gas;
                }

                public void setGobar_gas(int gobar_gas) {
                    this.gobar_gas = gobar_gas;
                }

                public int getKerosene() {
                    return kerosene;
                }

                public void setKerosene(int kerosene) {
                    this.kerosene = kerosene;
                }

                public int getElectricity() {
                    return electricity;
                }

                public void setElectricity(int electricity) {
                    this.electricity = electricity;
                }

                int solar;
                int generator;
                int others;
                int gobar_gas;
                int kerosene;
                int electricity;

            }
            /**
             * Six counters, with no solar or generator field, unlike source_of_light. Adding a
             * category means adding a field, a getter and a setter together, since every counter
             * here follows that pattern.
             */
            public class cooking_fuel_source
            {

                public int getWood() {
                    return wood;
                }

                public void setWood(int wood) {
                    this.wood = wood;
                }

                public int getLp_gas() {
                    return lp_gas;
                }

                public void setLp_gas(int lp_gas) {
                    this.lp_gas = lp_gas;
                }

                public int getKerosene() {
                    return kerosene;
                }

                public void setKerosene(int kerosene) {
                    this.kerosene = kerosene;
                }

                public int getGobar_gas() {
                    return gobar_gas;
                }

                public void setGobar_gas(int gobar_gas) {
                    this.gobar_gas = gobar_gas;
                }

                public int getElectricity() {
                    return electricity;
                }

                public void setElectricity(int electricity) {
                    this.electricity = electricity;
                }

                public int getOthers() {
                    return others;
                }

                public void setOthers(int others) {
                    this.others = others;
                }

                int wood;
                int lp_gas;
                int kerosene;
                int gobar_gas;
                int electricity;
                int others;

            }
        }

        //construction Material of households
        public class number_of_households_by_construction_material
        {
            /**
             * Eleven ints in total: three declared here and eight at the end of the class. All
             * default to 0 and none is validated.
             */
            int adobe_mud;
            int mud_mortar_stone;
            int stone;

            public int getAdobe_mud() {
                return adobe_mud;
            }

            public void setAdobe_mud(int adobe_mud) {
                this.adobe_mud = adobe_mud;
            }

            public int getMud_mortar_stone() {
                return mud_mortar_stone;
            }

            public void setMud_mortar_stone(int mud_mortar_stone) {
                this.mud_mortar_stone = mud_mortar_stone;
            }

            public int getStone() {
                return stone;
            }

            public void setStone(int stone) {
                this.stone = stone;
            }

            public int getCement_mortar_stone() {
                return cement_mortar_stone;
            }

            public void setCement_mortar_stone(int cement_mortar_stone) {
                this.cement_mortar_stone = cement_mortar_stone;
            }

            public int getMud_mortar_brick() {
                return mud_mortar_brick;
            }

            public void setMud_mortar_brick(int mud_mortar_brick) {
                this.mud_mortar_brick = mud_mortar_brick;
            }

            public int getCement_mortar_brick() {
                return cement_mortar_brick;
            }

            public void setCement_mortar_brick(int cement_mortar_brick) {
                this.cement_mortar_brick = cement_mortar_brick;
            }

            public int getTimber() {
                return timber;
            }

            public void setTimber(int timber) {
                this.timber = timber;
            }

            public int getBamboo() {
                return bamboo;
            }

            public void setBamboo(int bamboo) {
                this.bamboo = bamboo;
            }

            public int getRc_non_engineered() {
                return rc_non_engineered;
            }

            public void setRc_non_engineered(int rc_non_engineered) {
                this.rc_non_engineered = rc_non_engineered;
            }

            public int getRc_engineered() {
                return rc_engineered;
            }

            public void setRc_engineered(int rc_engineered) {
                this.rc_engineered = rc_engineered;
            }

            public int getOther() {
                return other;
            }

            public void setOther(int other) {
                this.other = other;
            }

            /**
             * Declared after the accessors. Like every field in these classes, these have no
             * modifier, so same-package code can write them directly without the setters.
             */
            int cement_mortar_stone;
            int mud_mortar_brick;
            int cement_mortar_brick;
            int timber;
            int bamboo;
            int rc_non_engineered;
            int rc_engineered;
            int other;
        }

        //general statistics
        public class GeneralStatistics
        {
            int number_of_households;
            /**
             * Stored as a String, unlike the int household count. Any arithmetic against the
             * numeric fields needs parsing first, and a non-numeric value is kept exactly as
             * given.
             */
            String population;
            /**
             * Not derived from population and number_of_households. For example, 1000 people in
             * 200 households gives 5.0 only if a caller sets it; otherwise it reads 0.0.
             */
            float average_household_size;

            public int getNumber_of_households() {
                return number_of_households;
            }

            public void setNumber_of_households(int number_of_households) {
                this.number_of_households = number_of_households;
            }

            public String getPopulation() {
                return population;
            }

            public void setPopulation(String population) {
                this.population = population;
            }

            public float getAverage_household_size() {
                return average_household_size;
            }

            public void setAverage_household_size(float average_household_size) {
                this.average_household_size = average_household_size;
            }
        }

        //earthquake impact
        public class earthquake_impact
        {
            /**
             * earthquake_impact holds one damage-grade table and one repair-outcome table. Both
             * are null until set, and their counts are not tied to each other.
             */
            public number_of_households_by_assessed_damage_grade getNumber_of_households_by_assessed_damage_grade() {
                return number_of_households_by_assessed_damage_grade;
            }

            public void setNumber_of_households_by_assessed_damage_grade(number_of_households_by_assessed_damage_grade number_of_households_by_assessed_damage_grade) {
                this.number_of_households_by_assessed_damage_grade = number_of_households_by_assessed_damage_grade;
            }
            number_of_households_by_assessed_damage_grade number_of_households_by_assessed_damage_grade;
            number_of_households_by_technical_solution number_of_households_by_technical_solution;

            public number_of_households_by_technical_solution getNumber_of_households_by_technical_solution() {
                return number_of_households_by_technical_solution;
            }

            public void setNumber_of_households_by_technical_solution(number_of_households_by_technical_solution number_of_households_by_technical_solution) {
                this.number_of_households_by_technical_solution = number_of_households_by_technical_solution;
            }
            /**
             * Five counters, grade_1 to grade_5, with no total field. A caller that wants a total
             * adds the five itself; for example, 3, 5, 2, 0 and 1 give 11.
             */
            public class number_of_households_by_assessed_damage_grade
        {

            public int getGrade_1() {
                return grade_1;
            }

            public void setGrade_1(int grade_1) {
                this.grade_1 = grade_1;
            }

            public int getGrade_2() {
                return grade_2;
            }

            public void setGrade_2(int grade_2) {
                this.grade_2 = grade_2;
            }

            public int getGrade_3() {
                return grade_3;
            }

            public void setGrade_3(int grade_3) {
                this.grade_3 = grade_3;
            }

            public int getGrade_4() {
                return grade_4;
            }

            public void setGrade_4(int grade_4) {
                this.grade_4 = grade_4;
            }

            public int getGrade_5() {
                return grade_5;
            }

            public void setGrade_5(int grade_5) {
                this.grade_5 = grade_5;
            }

            int grade_1;
                int grade_2;
                int grade_3;
                int grade_4;
                int grade_5;

        }
            /**
             * Each of the four outcomes has an int count and a float percentage stored side by
             * side. Neither is computed from the other.
             */
            public class number_of_households_by_technical_solution
            {

                public int getReconstruction() {
                    return reconstruction;
                }

                /**
                 * Returns the stored float as is. For example, reconstruction 40 out of 200
                 * households becomes 20.0 only if a caller sets it, and nothing here fixes whether
                 * percentages run 0 to 100 or 0 to 1.
                 */
                public float getReconstruction_percentage() {
                    return reconstruction_percentage;
                }

                public void setReconstruction_percentage(float reconstruction_percentage) {
                    this.reconstruction_percentage = reconstruction_percentage;
                }

                public float getMajor_repairs_percentage() {
                    return major_repairs_percentage;
                }

                public void setMajor_repairs_percentage(float major_repairs_percentage) {
                    this.major_repairs_percentage = major_repairs_percentage;
                }

                public float getMinor_repairs_percentage() {
                    return minor_repairs_percentage;
                }

                public void setMinor_repairs_percentage(float minor_repairs_percentage) {
                    this.minor_repairs_percentage = minor_repairs_percentage;
                }

                public float getNo_repairs_percentage() {
                    return no_repairs_percentage;
                }

                public void setNo_repairs_percentage(float no_repairs_percentage) {
                    this.no_repairs_percentage = no_repairs_percentage;
                }

                float reconstruction_percentage;
                float major_repairs_percentage;
                float minor_repairs_percentage;
                float no_repairs_percentage;

                /**
                 * setReconstruction sits apart from getReconstruction near the top of the class.
                 * Both use the same int field, which is declared at the end.
                 */
                public void setReconstruction(int reconstruction) {
                    this.reconstruction = reconstruction;
                }

                public int getMajor_repairs() {
                    return major_repairs;
                }

                public void setMajor_repairs(int major_repairs) {
                    this.major_repairs = major_repairs;
                }

                public int getMinor_repairs() {
                    return minor_repairs;
                }

                public void setMinor_repairs(int minor_repairs) {
                    this.minor_repairs = minor_repairs;
                }

                public int getNo_repairs() {
                    return no_repairs;
                }

                public void setNo_repairs(int no_repairs) {
                    this.no_repairs = no_repairs;
                }

                /**
                 * The count fields sit at the end, after the percentage fields. Field position has
                 * no effect in Java, so the accessors work regardless of where these are declared.
                 */
                int reconstruction;
                int major_repairs;
                int minor_repairs;
                int no_repairs;

            }
        }
    }
}
