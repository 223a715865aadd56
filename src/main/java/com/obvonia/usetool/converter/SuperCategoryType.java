/*
 * Lists the category menu's groups, each with a name string, a white icon, a mask and its
 * CategoryType members. getSuperCategories returns the member groups only when the mega pack is
 * owned. getCategories filters linked members out, or builds the list from CategoryTypeHelper for
 * the two EXPANSION_ entries. Groups are listed in enum order.
 */
package com.obvonia.usetool.converter;

import android.content.Context;

import com.obvonia.usetool.billing.PaymentType;
import com.obvonia.usetool.pro.R;

import java.util.ArrayList;
import java.util.List;

import static com.obvonia.usetool.converter.CategoryType.*;

/**
 * Groups of the expansion categories, the new converters of the mega pack, shown in the category
 * menu once that pack is owned.
 * A category the basic set already shows through a linked constant (LENGTH for DEFAULT_LENGTH) is
 * left out of its group. EXPANSION_CONVERTERS stands for the whole pack while it is not owned,
 * EXPANSION_UNITS for the basic converters that the expansion pack gives more units.
 */
public enum SuperCategoryType {

    /**
     * The two EXPANSION_ entries declare no members; getCategories computes theirs, and
     * getSuperCategories never returns them.
     */
    EXPANSION_CONVERTERS(R.string.super_category_expansion, R.drawable.expansion_set_white,
            R.drawable.expansion_set_mask),
    EXPANSION_UNITS(R.string.get_more_values, R.drawable.expansion_set_white, R.drawable.expansion_set_mask),
    /**
     * getCategories keeps the member order given here.
     */
    ELECTRICITY(R.string.super_category_electricity, R.drawable.icon_power_white, R.drawable.icon_power_mask,
            ELECTRIC_RESISTANCE, CURRENT, ELECTRIC_FIELD_STRENGTH, ELECTROSTATIC_CAPACITANCE, VOLUME_CHARGE_DENSITY,
            ELECTRIC_POTENTIAL, ELECTRIC_CONDUCTANCE, SURFACE_CHARGE_DENSITY, ELECTRIC_CONDUCTIVITY, CHARGE,
            ELECTRIC_RESISTIVITY, LINEAR_CHARGE_DENSITY, LINEAR_CURRENT_DENSITY, SURFACE_CURRENT_DENSITY,
            INDUCTANCE),
    MAGNETISM(R.string.super_category_magnetism, R.drawable.icon_force_white, R.drawable.icon_force_mask,
            MAGNETIC_FIELD_STRENGTH, MAGNETIC_FLUX, MAGNETOMOTIVE_FORCE, MAGNETIC_FLUX_DENSITY),
    HEAT(R.string.super_category_heat, R.drawable.icon_temperature_white, R.drawable.icon_temperature_mask,
            HEAT_FLUX_DENSITY, THERMAL_EXPANSION, TEMPERATURE_INTERVAL, THERMAL_CONDUCTIVITY, HEAT_TRANSFER_COEFFICIENT,
            SPECIFIC_HEAT_CAPACITY, FUEL_EFFICIENCY_MASS, HEAT_DENSITY),
    RADIOLOGY(R.string.super_category_radiation, R.drawable.icon_energy_white, R.drawable.icon_energy_mask,
            RADIATION_ACTIVITY, RADIATION, RADIATION_EXPOSURE, RADIATION_ABSORBED_DOSE),
    FLUIDS(R.string.super_category_fluids, R.drawable.icon_flow_white, R.drawable.icon_flow_mask,
            FLOW, VISCOSITY_DYNAMIC, FLOW_MOLAR, CONCENTRATION_MOLAR, SURFACE_TENSION, PERMEABILITY, FLOW_MASS,
            CONCENTRATION_SOLUTION, MASS_FLUX_DENSITY, VISCOSITY_KINEMATIC),
    LIGHT(R.string.super_category_light, R.drawable.icon_glow_white, R.drawable.icon_glow_mask,
            LUMINANCE, ILLUMINATION, DIGITAL_IMAGE_RESOLUTION, LUMINOUS_INTENSITY, FREQUENCY_WAVELENGTH),
    MECHANICS(R.string.super_category_mechanics, R.drawable.icon_speed_white, R.drawable.icon_speed_mask,
            MOMENT_OF_INERTIA, SPECIFIC_VOLUME, ACCELERATION, DENSITY, VELOCITY_ANGULAR, MOMENT_OF_FORCE,
            ACCELERATION_ANGULAR, TORQUE),
    /**
     * Several of these may be linked constants; getCategories drops whichever report getLinked
     * true.
     */
    OTHER(R.string.super_category_other, R.drawable.icon_design_white, R.drawable.icon_design_mask,
            TYPOGRAPHY, VOLUME_LUMBER, DATA_TRANSFER, PREFIXES, SPEED, PRESSURE, LENGTH, FORCE, AREA, POWER, DATA,
            MASS, VOLUME, ENERGY, TIME, FUEL_CONSUMPTION, ANGLE, FUEL_EFFICIENCY_VOLUME);

    private final int nameResId;
    private final int iconResId;
    private final int maskResId;
    /**
     * An empty array, not null, for entries declared without members, as varargs gives.
     */
    private final CategoryType[] types;

    SuperCategoryType(int nameResId, int iconResId, int maskResId, CategoryType... types) {
        this.nameResId = nameResId;
        this.iconResId = iconResId;
        this.maskResId = maskResId;
        this.types = types;
    }

    /**
     * A new list each call, so callers may add to it. Empty while the mega pack is not owned.
     */
    public static List<SuperCategoryType> getSuperCategories(Context context) {
        // Filled in enum order.
        final List<SuperCategoryType> superCategories = new ArrayList<SuperCategoryType>();
        // Purchase state is read on every call, so a completed purchase shows in the next call.
        if (PaymentType.MEGA_PACK.isPurchased(context)) {
            for (SuperCategoryType type : values()) {
                if (type != EXPANSION_CONVERTERS && type != EXPANSION_UNITS) {
                    superCategories.add(type);
                }
            }
        }
        return superCategories;
    }

    /**
     * The unlinked categories of the group; EXPANSION_CONVERTERS holds every expansion category,
     * EXPANSION_UNITS the newer constant of each linked basic one.
     */
    public List<CategoryType> getCategories(Context context) {
        if (this == EXPANSION_CONVERTERS) {
            return CategoryTypeHelper.getExpansionCategories(context);
        }
        if (this == EXPANSION_UNITS) {
            return CategoryTypeHelper.getExpandedBasicCategories();
        }
        // A fresh list each call; types itself is never handed out.
        final List<CategoryType> categories = new ArrayList<CategoryType>();
        for (CategoryType type : types) {
            // Example: in OTHER, a member whose getLinked is true is left out, and the rest keep
            // their declared order.
            if (!type.getLinked()) {
                categories.add(type);
            }
        }
        return categories;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMaskResId() {
        return maskResId;
    }

    /**
     * Resolved on each call, so it follows the current locale.
     */
    public String getDisplayName(Context context) {
        return context.getString(nameResId);
    }
}
