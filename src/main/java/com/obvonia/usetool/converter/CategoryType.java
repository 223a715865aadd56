/*
 * Defines a fixed set of converter categories, each holding Android resource ids for a display
 * name, a unit list, unit abbreviations and to- and from-formula string arrays, plus optional mask
 * and icon drawable ids. Getters turn these ids into string arrays or drawables through a Context,
 * and give an empty array or null where an id is 0. Some constants name an earlier constant as
 * parent, and construction marks both as linked; a linked constant with no parent points at
 * itself. Missing icon and mask ids are filled in lazily, from the parent or from
 * CategoryTypeHelper.findChildType, and cached in the constant's fields. A masked icon built
 * through ViewUtils.createStateDrawable is cached the same way, and since enum constants are
 * process-wide singletons, all of this cached and linked state is shared by every caller.
 */
package com.obvonia.usetool.converter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvonia.usetool.pro.R;
import com.obvonia.usetool.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Constants are built in declaration order, so a constant given as another's parent must be
 * declared above it in order to exist when that constructor runs. Each constant's mask, icon,
 * linked, parent and cached drawable fields can change after construction.
 */
public enum CategoryType {

    /**
     * Each constant from here through TORQUE uses the five-id constructor, so it starts with no
     * mask or icon id, no parent and linked false. Constants in this group that no DEFAULT_
     * constant names as parent keep linked false, and their icon and mask ids can come only from
     * CategoryTypeHelper.findChildType.
     */
    ELECTRIC_RESISTANCE(R.string.electric_resistance, R.array.conv_values_electric_resistance,
            R.array.conv_values_electric_resistance_abbr, R.array.conv_values_electric_resistance_to_formula,
            R.array.conv_values_electric_resistance_from_formula), CURRENT(R.string.current, R.array.conv_values_current,
            R.array.conv_values_current_abbr, R.array.conv_values_current_to_formula,
            R.array.conv_values_current_from_formula), ELECTRIC_FIELD_STRENGTH(R.string.electric_field_strength,
            R.array.conv_values_electric_field_strength, R.array.conv_values_electric_field_strength_abbr,
            R.array.conv_values_electric_field_strength_to_formula,
            R.array.conv_values_electric_field_strength_from_formula), ELECTROSTATIC_CAPACITANCE(
            R.string.electrostatic_capacitance, R.array.conv_values_electrostatic_capacitance,
            R.array.conv_values_electrostatic_capacitance_abbr,
            R.array.conv_values_electrostatic_capacitance_to_formula,
            R.array.conv_values_electrostatic_capacitance_from_formula), VOLUME_CHARGE_DENSITY(
            R.string.volume_charge_density, R.array.conv_values_volume_charge_density,
            R.array.conv_values_volume_charge_density_abbr, R.array.conv_values_volume_charge_density_to_formula,
            R.array.conv_values_volume_charge_density_from_formula), ELECTRIC_POTENTIAL(
            R.string.electric_potential, R.array.conv_values_electric_potential,
            R.array.conv_values_electric_potential_abbr, R.array.conv_values_electric_potential_to_formula,
            R.array.conv_values_electric_potential_from_formula), ELECTRIC_CONDUCTANCE(R.string.electric_conductance,
            R.array.conv_values_electric_conductance, R.array.conv_values_electric_conductance_abbr,
            R.array.conv_values_electric_conductance_to_formula,
            R.array.conv_values_electric_conductance_from_formula), SURFACE_CHARGE_DENSITY(
            R.string.surface_charge_density, R.array.conv_values_surface_charge_density,
            R.array.conv_values_surface_charge_density_abbr, R.array.conv_values_surface_charge_density_to_formula,
            R.array.conv_values_surface_charge_density_from_formula), ELECTRIC_CONDUCTIVITY(
            R.string.electric_conductivity, R.array.conv_values_electric_conductivity,
            R.array.conv_values_electric_conductivity_abbr, R.array.conv_values_electric_conductivity_to_formula,
            R.array.conv_values_electric_conductivity_from_formula), CHARGE(R.string.charge,
            R.array.conv_values_charge, R.array.conv_values_charge_abbr, R.array.conv_values_charge_to_formula,
            R.array.conv_values_charge_from_formula), ELECTRIC_RESISTIVITY(R.string.electric_resistivity,
            R.array.conv_values_electric_resistivity, R.array.conv_values_electric_resistivity_abbr,
            R.array.conv_values_electric_resistivity_to_formula,
            R.array.conv_values_electric_resistivity_from_formula), LINEAR_CHARGE_DENSITY(
            R.string.linear_charge_density, R.array.conv_values_linear_charge_density,
            R.array.conv_values_linear_charge_density_abbr, R.array.conv_values_linear_charge_density_to_formula,
            R.array.conv_values_linear_charge_density_from_formula), LINEAR_CURRENT_DENSITY(
            R.string.linear_current_density, R.array.conv_values_linear_current_density,
            R.array.conv_values_linear_current_density_abbr, R.array.conv_values_linear_current_density_to_formula,
            R.array.conv_values_linear_current_density_from_formula), SURFACE_CURRENT_DENSITY(
            R.string.surface_current_density, R.array.conv_values_surface_current_density,
            R.array.conv_values_surface_current_density_abbr, R.array.conv_values_surface_current_density_to_formula,
            R.array.conv_values_surface_current_density_from_formula), INDUCTANCE(R.string.inductance,
            R.array.conv_values_inductance, R.array.conv_values_inductance_abbr,
            R.array.conv_values_inductance_to_formula, R.array.conv_values_inductance_from_formula),

    /**
     * None of these four is named as a parent below, so each stays unlinked with a null parent.
     */
    TYPOGRAPHY(R.string.typography, R.array.conv_values_typography, R.array.conv_values_typography_abbr,
            R.array.conv_values_typography_to_formula, R.array.conv_values_typography_from_formula), VOLUME_LUMBER(
            R.string.volume_lumber, R.array.conv_values_volume_lumber, R.array.conv_values_volume_lumber_abbr,
            R.array.conv_values_volume_lumber_to_formula, R.array.conv_values_volume_lumber_from_formula), DATA_TRANSFER(
            R.string.data_transfer, R.array.conv_values_data_transfer, R.array.conv_values_data_transfer_abbr,
            R.array.conv_values_data_transfer_to_formula, R.array.conv_values_data_transfer_from_formula), PREFIXES(
            R.string.prefixes, R.array.conv_values_prefixes, R.array.conv_values_prefixes_abbr,
            R.array.conv_values_prefixes_to_formula, R.array.conv_values_prefixes_from_formula),

    /**
     * None of these is named as a parent below either. getIconResId therefore skips the parent
     * branch for them and goes straight to the helper lookup.
     */
    MAGNETIC_FIELD_STRENGTH(R.string.magnetic_field_strength, R.array.conv_values_magnetic_field_strength,
            R.array.conv_values_magnetic_field_strength_abbr, R.array.conv_values_magnetic_field_strength_to_formula,
            R.array.conv_values_magnetic_field_strength_from_formula), MAGNETIC_FLUX(R.string.magnetic_flux,
            R.array.conv_values_magnetic_flux, R.array.conv_values_magnetic_flux_abbr,
            R.array.conv_values_magnetic_flux_to_formula, R.array.conv_values_magnetic_flux_from_formula), MAGNETOMOTIVE_FORCE(
            R.string.magnetomotive_force, R.array.conv_values_magnetomotive_force,
            R.array.conv_values_magnetomotive_force_abbr, R.array.conv_values_magnetomotive_force_to_formula,
            R.array.conv_values_magnetomotive_force_from_formula), MAGNETIC_FLUX_DENSITY(
            R.string.magnetic_flux_density, R.array.conv_values_magnetic_flux_density,
            R.array.conv_values_magnetic_flux_density_abbr, R.array.conv_values_magnetic_flux_density_to_formula,
            R.array.conv_values_magnetic_flux_density_from_formula),

    /**
     * All of this group except FUEL_EFFICIENCY_VOLUME is later passed as parent by a DEFAULT_
     * constant. For example, DEFAULT_LENGTH passes LENGTH, which calls LENGTH.setLinked(true);
     * LENGTH ends up linked but keeps a null parent.
     */
    SPEED(R.string.speed, R.array.conv_values_speed, R.array.conv_values_speed_abbr,
            R.array.conv_values_speed_to_formula, R.array.conv_values_speed_from_formula), PRESSURE(R.string.pressure,
            R.array.conv_values_pressure, R.array.conv_values_pressure_abbr, R.array.conv_values_pressure_to_formula,
            R.array.conv_values_pressure_from_formula), LENGTH(R.string.length, R.array.conv_values_length,
            R.array.conv_values_length_abbr, R.array.conv_values_length_to_formula,
            R.array.conv_values_length_from_formula), FORCE(R.string.force, R.array.conv_values_force,
            R.array.conv_values_force_abbr, R.array.conv_values_force_to_formula,
            R.array.conv_values_force_from_formula), AREA(R.string.area, R.array.conv_values_area,
            R.array.conv_values_area_abbr, R.array.conv_values_area_to_formula,
            R.array.conv_values_area_from_formula), POWER(R.string.power, R.array.conv_values_power,
            R.array.conv_values_power_abbr, R.array.conv_values_power_to_formula,
            R.array.conv_values_power_from_formula), DATA(R.string.data, R.array.conv_values_data_storage,
            R.array.conv_values_data_storage_abbr, R.array.conv_values_data_storage_to_formula,
            R.array.conv_values_data_storage_from_formula), MASS(R.string.mass, R.array.conv_values_mass,
            R.array.conv_values_mass_abbr, R.array.conv_values_mass_to_formula,
            R.array.conv_values_mass_from_formula), VOLUME(R.string.volume, R.array.conv_values_volume,
            R.array.conv_values_volume_abbr, R.array.conv_values_volume_to_formula,
            R.array.conv_values_volume_from_formula), ENERGY(R.string.energy, R.array.conv_values_energy,
            R.array.conv_values_energy_abbr, R.array.conv_values_energy_to_formula,
            R.array.conv_values_energy_from_formula), TIME(R.string.time, R.array.conv_values_time,
            R.array.conv_values_time_abbr, R.array.conv_values_time_to_formula, R.array.conv_values_time_from_formula), FUEL_CONSUMPTION(
            R.string.fuel_consumption, R.array.conv_values_fuel_consumption, R.array.conv_values_fuel_consumption_abbr,
            R.array.conv_values_fuel_consumption_to_formula, R.array.conv_values_fuel_consumption_from_formula), ANGLE(
            R.string.angle, R.array.conv_values_angle, R.array.conv_values_angle_abbr,
            R.array.conv_values_angle_to_formula, R.array.conv_values_angle_from_formula), FUEL_EFFICIENCY_VOLUME(
            R.string.fuel_efficiency_volume, R.array.conv_values_fuel_consumption_efficiency_volume,
            R.array.conv_values_fuel_consumption_efficiency_volume_abbr,
            R.array.conv_values_fuel_consumption_efficiency_volume_to_formula,
            R.array.conv_values_fuel_consumption_efficiency_volume_from_formula),

    /**
     * None of these thermal entries is used as a parent, so each stays unlinked with a null
     * parent.
     */
    HEAT_FLUX_DENSITY(R.string.heat_flux_density, R.array.conv_values_heat_flux_density,
            R.array.conv_values_heat_flux_density_abbr, R.array.conv_values_heat_flux_density_to_formula,
            R.array.conv_values_heat_flux_density_from_formula), THERMAL_EXPANSION(R.string.thermal_expansion,
            R.array.conv_values_thermal_expansion, R.array.conv_values_thermal_expansion_abbr,
            R.array.conv_values_thermal_expansion_to_formula, R.array.conv_values_thermal_expansion_from_formula), TEMPERATURE_INTERVAL(
            R.string.temperature_interval, R.array.conv_values_temperature_interval,
            R.array.conv_values_temperature_interval_abbr, R.array.conv_values_temperature_interval_to_formula,
            R.array.conv_values_temperature_interval_from_formula), THERMAL_CONDUCTIVITY(
            R.string.thermal_conductivity, R.array.conv_values_thermal_conductivity,
            R.array.conv_values_thermal_conductivity_abbr, R.array.conv_values_thermal_conductivity_to_formula,
            R.array.conv_values_thermal_conductivity_from_formula), HEAT_TRANSFER_COEFFICIENT(
            R.string.heat_transfer_coefficient, R.array.conv_values_heat_transfer_coefficient,
            R.array.conv_values_heat_transfer_coefficient_abbr, R.array.conv_values_heat_transfer_coefficient_to_formula,
            R.array.conv_values_heat_transfer_coefficient_from_formula), SPECIFIC_HEAT_CAPACITY(
            R.string.specific_heat_capacity, R.array.conv_values_specific_heat_capacity,
            R.array.conv_values_specific_heat_capacity_abbr, R.array.conv_values_specific_heat_capacity_to_formula,
            R.array.conv_values_specific_heat_capacity_from_formula), FUEL_EFFICIENCY_MASS(
            R.string.fuel_efficiency_mass, R.array.conv_values_fuel_consumption_efficiency_mass,
            R.array.conv_values_fuel_consumption_efficiency_mass_abbr,
            R.array.conv_values_fuel_consumption_efficiency_mass_to_formula,
            R.array.conv_values_fuel_consumption_efficiency_mass_from_formula), HEAT_DENSITY(R.string.heat_density,
            R.array.conv_values_heat_density, R.array.conv_values_heat_density_abbr,
            R.array.conv_values_heat_density_to_formula, R.array.conv_values_heat_density_from_formula),

    /**
     * Same as the other unlinked groups: no icon, no mask, no parent and linked false.
     */
    RADIATION_ACTIVITY(R.string.radiation_activity, R.array.conv_values_radiation_activity,
            R.array.conv_values_radiation_activity_abbr, R.array.conv_values_radiation_activity_to_formula,
            R.array.conv_values_radiation_activity_from_formula), RADIATION(R.string.radiation,
            R.array.conv_values_radiation, R.array.conv_values_radiation_abbr,
            R.array.conv_values_radiation_to_formula, R.array.conv_values_radiation_from_formula), RADIATION_EXPOSURE(
            R.string.radiation_exposure, R.array.conv_values_radiation_exposure,
            R.array.conv_values_radiation_exposure_abbr, R.array.conv_values_radiation_exposure_to_formula,
            R.array.conv_values_radiation_exposure_from_formula), RADIATION_ABSORBED_DOSE(
            R.string.radiation_absorbed_dose, R.array.conv_values_radiation_absorbed_dose,
            R.array.conv_values_radiation_absorbed_dose_abbr, R.array.conv_values_radiation_absorbed_dose_to_formula,
            R.array.conv_values_radiation_absorbed_dose_from_formula),

    /**
     * FLOW is the only constant here that a later constant names as parent (DEFAULT_FLOW), so it
     * alone becomes linked.
     */
    FLOW(R.string.flow, R.array.conv_values_flow, R.array.conv_values_flow_abbr,
            R.array.conv_values_flow_to_formula, R.array.conv_values_flow_from_formula), VISCOSITY_DYNAMIC(
            R.string.viscosity_dynamic, R.array.conv_values_viscosity_dynamic,
            R.array.conv_values_viscosity_dynamic_abbr, R.array.conv_values_viscosity_dynamic_to_formula,
            R.array.conv_values_viscosity_dynamic_from_formula), FLOW_MOLAR(R.string.flow_molar,
            R.array.conv_values_flow_molar, R.array.conv_values_flow_molar_abbr,
            R.array.conv_values_flow_molar_to_formula, R.array.conv_values_flow_molar_from_formula), CONCENTRATION_MOLAR(
            R.string.concentration_molar, R.array.conv_values_concentration_molar,
            R.array.conv_values_concentration_molar_abbr, R.array.conv_values_concentration_molar_to_formula,
            R.array.conv_values_concentration_molar_from_formula), SURFACE_TENSION(R.string.surface_tension,
            R.array.conv_values_surface_tension, R.array.conv_values_surface_tension_abbr,
            R.array.conv_values_surface_tension_to_formula, R.array.conv_values_surface_tension_from_formula), PERMEABILITY(
            R.string.permeability, R.array.conv_values_permeability, R.array.conv_values_permeability_abbr,
            R.array.conv_values_permeability_to_formula, R.array.conv_values_permeability_from_formula), FLOW_MASS(
            R.string.flow_mass, R.array.conv_values_flow_mass, R.array.conv_values_flow_mass_abbr,
            R.array.conv_values_flow_mass_to_formula, R.array.conv_values_flow_mass_from_formula), CONCENTRATION_SOLUTION(
            R.string.concentration_solution, R.array.conv_values_concentration_solution,
            R.array.conv_values_concentration_solution_abbr, R.array.conv_values_concentration_solution_to_formula,
            R.array.conv_values_concentration_solution_from_formula), MASS_FLUX_DENSITY(R.string.mass_flux_density,
            R.array.conv_values_mass_flux_density, R.array.conv_values_mass_flux_density_abbr,
            R.array.conv_values_mass_flux_density_to_formula, R.array.conv_values_mass_flux_density_from_formula), VISCOSITY_KINEMATIC(
            R.string.viscosity_kinematic, R.array.conv_values_viscosity_kinematic,
            R.array.conv_values_viscosity_kinematic_abbr, R.array.conv_values_viscosity_kinematic_to_formula,
            R.array.conv_values_viscosity_kinematic_from_formula),

    /**
     * LUMINANCE is the only constant here named as a parent (by DEFAULT_LUMINANCE), so it alone
     * becomes linked.
     */
    LUMINANCE(R.string.luminance, R.array.conv_values_luminance, R.array.conv_values_luminance_abbr,
            R.array.conv_values_luminance_to_formula, R.array.conv_values_luminance_from_formula), ILLUMINATION(
            R.string.illumination, R.array.conv_values_illumination, R.array.conv_values_illumination_abbr,
            R.array.conv_values_illumination_to_formula, R.array.conv_values_illumination_from_formula), DIGITAL_IMAGE_RESOLUTION(
            R.string.digital_image_resolution, R.array.conv_values_digital_image_resolution,
            R.array.conv_values_digital_image_resolution_abbr, R.array.conv_values_digital_image_resolution_to_formula,
            R.array.conv_values_digital_image_resolution_from_formula), LUMINOUS_INTENSITY(
            R.string.luminous_intensity, R.array.conv_values_luminous_intensity,
            R.array.conv_values_luminous_intensity_abbr, R.array.conv_values_luminous_intensity_to_formula,
            R.array.conv_values_luminous_intensity_from_formula), FREQUENCY_WAVELENGTH(R.string.frequency_wavelength,
            R.array.conv_values_frequency_wavelength, R.array.conv_values_frequency_wavelength_abbr,
            R.array.conv_values_frequency_wavelength_to_formula,
            R.array.conv_values_frequency_wavelength_from_formula),

    /**
     * None of these is named as a parent, so they keep the defaults from the five-id constructor.
     */
    MOMENT_OF_INERTIA(R.string.moment_of_inertia, R.array.conv_values_moment_of_inertia,
            R.array.conv_values_moment_of_inertia_abbr, R.array.conv_values_moment_of_inertia_to_formula,
            R.array.conv_values_moment_of_inertia_from_formula), SPECIFIC_VOLUME(R.string.specific_volume,
            R.array.conv_values_specific_volume, R.array.conv_values_specific_volume_abbr,
            R.array.conv_values_specific_volume_to_formula, R.array.conv_values_specific_volume_from_formula), ACCELERATION(
            R.string.acceleration, R.array.conv_values_acceleration, R.array.conv_values_acceleration_abbr,
            R.array.conv_values_acceleration_to_formula, R.array.conv_values_acceleration_from_formula), DENSITY(
            R.string.density, R.array.conv_values_density, R.array.conv_values_density_abbr,
            R.array.conv_values_density_to_formula, R.array.conv_values_density_from_formula), VELOCITY_ANGULAR(
            R.string.velocity_angular, R.array.conv_values_speed_angular, R.array.conv_values_speed_angular_abbr,
            R.array.conv_values_speed_angular_to_formula, R.array.conv_values_speed_angular_from_formula), MOMENT_OF_FORCE(
            R.string.moment_of_force, R.array.conv_values_moment_of_force, R.array.conv_values_moment_of_force_abbr,
            R.array.conv_values_moment_of_force_to_formula, R.array.conv_values_moment_of_force_from_formula), ACCELERATION_ANGULAR(
            R.string.acceleration_angular, R.array.conv_values_acceleration_angular,
            R.array.conv_values_acceleration_angular_abbr, R.array.conv_values_acceleration_angular_to_formula,
            R.array.conv_values_acceleration_angular_from_formula), TORQUE(R.string.torque,
            R.array.conv_values_torque, R.array.conv_values_torque_abbr, R.array.conv_values_torque_to_formula,
            R.array.conv_values_torque_from_formula),

    /**
     * With all four array ids 0, getValues, getAbbreviations, getToFormula and getFromFormula each
     * return an empty array here. Passing true with no parent makes CALCULATOR its own parent. It
     * is the only entry in specialTypes.
     */
    CALCULATOR(R.string.calculator, R.drawable.icon_calc_mask, R.drawable.icon_calc_white, 0, 0, 0, 0, true),

    /**
     * Every constant in this group carries its own mask and icon ids. Those ending in a constant
     * name it as parent and link it. Those ending in true (TEMPERATURE, DESIGN_METRICS,
     * ANDROID_METRICS, CURRENCY, KITCHEN, SOUND) become their own parent. Every named parent sits
     * above, so it already exists when these run.
     */
    DEFAULT_LENGTH(R.string.length, R.drawable.icon_length_mask, R.drawable.icon_length_white,
            R.array.old_conv_values_length, R.array.old_conv_values_length_abbr,
            R.array.old_conv_values_length_to, R.array.old_conv_values_length_from, LENGTH), TEMPERATURE(
            R.string.temperature, R.drawable.icon_temperature_mask, R.drawable.icon_temperature_white,
            R.array.old_conv_values_temperature, R.array.old_conv_values_temperature_abbr,
            R.array.old_conv_values_temperature_to, R.array.old_conv_values_temperature_from, true), DEFAULT_TIME(
            R.string.time, R.drawable.icon_time_mask, R.drawable.icon_time_white,
            R.array.old_conv_values_time, R.array.old_conv_values_time_abbr, R.array.old_conv_values_time_to,
            R.array.old_conv_values_time_from, CategoryType.TIME), DEFAULT_VOLUME(R.string.volume,
            R.drawable.icon_volume_mask, R.drawable.icon_volume_white, R.array.old_conv_values_volume,
            R.array.old_conv_values_volume_abbr, R.array.old_conv_values_volume_to,
            R.array.old_conv_values_volume_from, VOLUME), DEFAULT_MASS(R.string.mass, R.drawable.icon_mass_mask,
            R.drawable.icon_mass_white, R.array.old_conv_values_mass, R.array.old_conv_values_mass_abbr,
            R.array.old_conv_values_mass_to, R.array.old_conv_values_mass_from, MASS), DEFAULT_ANGLE(R.string.angle,
            R.drawable.icon_angle_mask, R.drawable.icon_angle_white,
            R.array.old_conv_values_degree, R.array.old_conv_values_degree_abbr,
            R.array.old_conv_values_degree_to, R.array.old_conv_values_degree_from,ANGLE), DEFAULT_AREA(R.string.area,
            R.drawable.icon_area_mask, R.drawable.icon_area_white, R.array.old_conv_values_area,
            R.array.old_conv_values_area_abbr, R.array.old_conv_values_area_to,
            R.array.old_conv_values_area_from, AREA), DEFAULT_DATA(R.string.data, R.drawable.icon_data_mask,
            R.drawable.icon_data_white, R.array.old_conv_values_data, R.array.old_conv_values_data_abbr,
            R.array.old_conv_values_data_to, R.array.old_conv_values_data_from, DATA), DEFAULT_SPEED(R.string.speed,
            R.drawable.icon_speed_mask, R.drawable.icon_speed_white, R.array.old_conv_values_speed,
            R.array.old_conv_values_speed_abbr, R.array.old_conv_values_speed_to,
            R.array.old_conv_values_speed_from, SPEED), DEFAULT_PRESSURE(R.string.pressure,
            R.drawable.icon_pressure_mask, R.drawable.icon_pressure_white, R.array.old_conv_values_preassure,
            R.array.old_conv_values_preassure_abbr, R.array.old_conv_values_preassure_to,
            R.array.old_conv_values_preassure_from, PRESSURE), DEFAULT_ENERGY(R.string.energy,
            R.drawable.icon_energy_mask, R.drawable.icon_energy_white, R.array.old_conv_values_energy,
            R.array.old_conv_values_energy_abbr, R.array.old_conv_values_energy_to,
            R.array.old_conv_values_energy_from, ENERGY), DESIGN_METRICS(R.string.design_metrics,
            R.drawable.icon_design_mask, R.drawable.icon_design_white,
            R.array.old_conv_values_design_metrics, R.array.old_conv_values_design_metrics_abbr,
            R.array.old_conv_values_design_metrics_to, R.array.old_conv_values_design_metrics_from, true), DEFAULT_FLOW(
            R.string.flow, R.drawable.icon_flow_mask, R.drawable.icon_flow_white, R.array.old_conv_values_flow,
            R.array.old_conv_values_flow_abbr, R.array.old_conv_values_flow_to,
            R.array.old_conv_values_flow_from, FLOW), DEFAULT_LUMINANCE(R.string.luminance,
            R.drawable.icon_glow_mask, R.drawable.icon_glow_white, R.array.old_conv_values_luminance,
            R.array.old_conv_values_luminance_abbr, R.array.old_conv_values_luminance_to,
            R.array.old_conv_values_luminance_from, LUMINANCE), DEFAULT_FUEL_CONSUMPTION(R.string.fuel_consumption,
            R.drawable.icon_fuel_mask, R.drawable.icon_fuel_white, R.array.old_conv_values_fuel_consumption,
            R.array.old_conv_values_fuel_consumption_abbr, R.array.old_conv_values_fuel_consumption_to,
            R.array.old_conv_values_fuel_consumption_from, FUEL_CONSUMPTION), ANDROID_METRICS(R.string.android_metrics,
            R.drawable.icon_android_mask, R.drawable.icon_android_white,
            R.array.old_conv_values_android_metrics, R.array.old_conv_values_android_metrics_abbr,
            R.array.old_conv_values_android_metrics_to, R.array.old_conv_values_android_metrics_from, true), CURRENCY(
            R.string.currency, R.drawable.icon_currency_mask, R.drawable.icon_currency_white,
            R.array.old_conv_values_currency, R.array.old_conv_values_currency_abbr,
            R.array.old_conv_values_currency_to, R.array.old_conv_values_currency_from, true), KITCHEN(
            R.string.kitchen, R.drawable.icon_kitchen_mask, R.drawable.icon_kitchen_white,
            R.array.old_conv_values_kitchen, R.array.old_conv_values_kitchen_abbr,
            R.array.old_conv_values_kitchen_to, R.array.old_conv_values_kitchen_from, true), DEFAULT_FORCE(R.string.force,
            R.drawable.icon_force_mask, R.drawable.icon_force_white,
            R.array.old_conv_values_force, R.array.old_conv_values_force_abbr,
            R.array.old_conv_values_force_to, R.array.old_conv_values_force_from, FORCE), DEFAULT_POWER(R.string.power,
            R.drawable.icon_power_mask, R.drawable.icon_power_white,
            R.array.old_conv_values_power, R.array.old_conv_values_power_abbr,
            R.array.old_conv_values_power_to, R.array.old_conv_values_power_from, POWER), SOUND(R.string.sound,
            R.drawable.icon_sound_mask, R.drawable.icon_sound_white,
            R.array.old_conv_values_sound, R.array.old_conv_values_sound_abbr,
            R.array.old_conv_values_sound_to, R.array.old_conv_values_sound_from, true);

    /**
     * This field is initialized after every constant is built, since enum constants come before
     * other static fields. It holds only CALCULATOR.
     */
    protected static CategoryType[] specialTypes = { CALCULATOR };
    /**
     * Arrays.asList gives a fixed-size list backed by specialTypes, so isSpecial sees any element
     * replaced in that array.
     */
    protected static List<CategoryType> specialTypeList = Arrays.asList(specialTypes);
    /**
     * A string resource id. getDisplayName passes it to context.getString with no zero check, and
     * each constant declares a nonzero one.
     */
    protected final int nameResId;
    /**
     * Not final, because getMaskResId writes the id it borrows from a child constant back into
     * this field. 0 means none yet.
     */
    protected int maskResId;
    /**
     * Not final, because getIconResId caches a borrowed id here. 0 means none yet, and the lookup
     * runs again on each call while it stays 0.
     */
    protected int iconResId;
    /**
     * A string-array resource id for the unit list. 0 makes getValues return an empty array
     * without touching Resources.
     */
    protected final int valuesResId;
    protected final int toFormulaResId;
    protected final int fromFormulaResId;
    /**
     * Set by this constant's own constructor, and also set to true later when a DEFAULT_ constant
     * names this one as parent.
     */
    protected boolean linked;
    /**
     * A string-array resource id read by getAbbreviations. 0 gives an empty array.
     */
    protected final int abbreviationsResId;
    /**
     * Null for unlinked constants and for parents like LENGTH. It is the constant itself for
     * standalone linked ones like TEMPERATURE, and the named earlier constant for linked ones like
     * DEFAULT_LENGTH.
     */
    protected CategoryType parentType;
    protected Drawable icon;
    /**
     * Filled once by createMaskedIcon; every caller of getMaskedIcon gets its own copy of it.
     */
    protected Drawable maskedIcon;



    /**
     * Passes 0 for mask and icon, a null parent and linked false. All of the first groups of
     * constants come through here.
     */
    CategoryType(int nameResId, int valuesResId, int abbreviationsResId, int toFormulaResId, int fromFormulaResId) {
        this(nameResId, 0, 0, valuesResId, abbreviationsResId, toFormulaResId, fromFormulaResId, null, false);
    }

    CategoryType(int nameResId, int maskResId, int iconResId, int valuesResId, int abbreviationsResId,
            int toFormulaResId, int fromFormulaResId) {
        this(nameResId, maskResId, iconResId, valuesResId, abbreviationsResId, toFormulaResId, fromFormulaResId, null,
                false);
    }

    /**
     * linked is derived from the parent. A non-null parent gives true, which the main constructor
     * then also sets on the parent, so both sides of the pair report getLinked() as true.
     */
    CategoryType(int nameResId, int maskResId, int iconResId, int valuesResId, int abbreviationsResId,
            int toFormulaResId, int fromFormulaResId, CategoryType parentType) {
        this(nameResId, maskResId, iconResId, valuesResId, abbreviationsResId, toFormulaResId, fromFormulaResId,
                parentType, parentType != null);
    }

    /**
     * The other constructors all delegate here. Field order matters only at the end, where the
     * parent is updated and the self-parent case is decided.
     */
    CategoryType(int nameResId, int maskResId, int iconResId, int valuesResId, int abbreviationsResId,
                 int toFormulaResId, int fromFormulaResId, CategoryType parentType, boolean linked) {
        this.nameResId = nameResId;
        this.maskResId = maskResId;
        this.iconResId = iconResId;
        this.valuesResId = valuesResId;
        this.toFormulaResId = toFormulaResId;
        this.fromFormulaResId = fromFormulaResId;
        this.abbreviationsResId = abbreviationsResId;
        this.parentType = parentType;
        // This writes into another, already built constant. On the path from the parent-taking
        // constructor, linked is always true here.
        if (parentType != null)
            parentType.setLinked(linked);
        // Set after the parent call, so the flag on this constant is the value passed in, not
        // whatever the parent had.
        this.linked = linked;
        // A linked constant with no parent becomes its own parent, so getParentType never returns
        // null for it. getIconResId relies on such a constant having a nonzero icon id, or it
        // would call itself.
        if (linked && parentType == null)
            this.parentType = this;
    }

    //linked
    CategoryType(int nameResId, int maskResId, int iconResId, int valuesResId, int abbreviationsResId,
            int toFormulaResId, int fromFormulaResId, boolean linked) {
        this(nameResId, maskResId, iconResId, valuesResId, abbreviationsResId, toFormulaResId, fromFormulaResId, null,
                linked);
    }

    /**
     * Like getIconResId, fills in a missing mask id from the older constant that links to this one.
     */
    public int getMaskResId() {
        // Unlike getIconResId, this does not look at parentType. It only asks the helper when the
        // id is 0. For a constant declared with a mask, such as DEFAULT_LENGTH, it returns that id
        // at once.
        if (maskResId == 0) {
            final CategoryType child = CategoryTypeHelper.findChildType(this);
            // For example, if LENGTH (mask 0) gets DEFAULT_LENGTH from the helper, it stores
            // R.drawable.icon_length_mask, and later calls skip the lookup. A null child leaves 0
            // and repeats the lookup next time.
            if (child != null) maskResId = child.getMaskResId();
        }
        return maskResId;
    }

    /**
     * Public, and it changes a singleton's state for the whole process. The constructor calls it
     * on a parent while the enum is being built.
     */
    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    /**
     * A 0 id is never a valid Android resource, so the check avoids a lookup that would fail. A
     * new array is returned on each call either way.
     */
    public String[] getValues(Context context) {
        return valuesResId == 0 ? new String[0] : context.getResources().getStringArray(valuesResId);
    }

    /**
     * The result can be null, this constant, or an earlier constant, as described at the field.
     */
    public CategoryType getParentType() {
        return parentType;
    }

    /**
     * Follows the same 0-id rule as getValues, but for the to-formula array.
     */
    public String[] getToFormula(Context context) {
        return toFormulaResId == 0 ? new String[0] : context.getResources().getStringArray( toFormulaResId);
    }

    /**
     * Fills in a missing icon id on first use and caches it in iconResId. A declared parent is
     * tried first; otherwise CategoryTypeHelper.findChildType is asked. A constant that is its
     * own parent must carry a nonzero icon id, or this method would call itself without end; every
     * such constant above has one. When neither is found the id stays 0, and the lookup runs
     * again on every call.
     */
    public int getIconResId() {
        // For DEFAULT_LENGTH the id is already set and neither branch runs. For TEMPERATURE the
        // parent is itself, but its icon id is nonzero, so the recursion never starts.
        if(iconResId == 0 && parentType != null){
            iconResId = parentType.getIconResId();
        }else if(iconResId == 0){
            // Only constants with no parent reach this branch, such as LENGTH or TYPOGRAPHY.
            final CategoryType child = CategoryTypeHelper.findChildType(this);
            // The child's id is stored even when it is 0 itself, so a zero result here is not
            // cached as final.
            if(child != null) iconResId = child.getIconResId();
        }
        return iconResId;
    }

    /**
     * Follows the same 0-id rule as getValues, but for the from-formula array.
     */
    public String[] getFromFormula(Context context) {
        return fromFormulaResId == 0 ? new String[0] : context.getResources().getStringArray( fromFormulaResId);
    }

    /**
     * The result is true only for CALCULATOR, the sole element of specialTypes. contains compares
     * with equals, which for enums is identity.
     */
    public boolean isSpecial() {
        return specialTypeList.contains(this);
    }

    /**
     * Follows the same 0-id rule as getValues, and CALCULATOR gets an empty array here.
     */
    public String[] getAbbreviations(Context context) {
        return abbreviationsResId == 0 ? new String[0] : context.getResources().getStringArray( abbreviationsResId);
    }

    /**
     * There is no zero check, which works because each constant passes a real R.string id.
     */
    public String getDisplayName(Context context) {
        return context.getString(nameResId);
    }

    /**
     * The result is true for standalone linked constants, DEFAULT_ constants with a parent, and
     * any parent they named; it is false for the rest.
     */
    public boolean getLinked() {
        return linked;
    }

    public Drawable getIcon(Context context) {
        // getIconResId runs twice. If the first call found an id, it is cached in iconResId, so
        // the second call returns it without a lookup. Each call builds a new Drawable from
        // Resources.
        return getIconResId() == 0 ? null : context.getResources().getDrawable(getIconResId());
    }

    /**
     * Null for every constant without a mask of its own or of the older constant linked to it.
     */
    public Drawable getMaskedIcon(Context context) {
        // Calling getMaskResId first also fills the maskResId field from a child, which
        // createMaskedIcon then reads directly. Skipping this check would let createMaskedIcon use
        // an id of 0.
        return getMaskResId() == 0 ? null : createMaskedIcon( context );
    }

    private Drawable createMaskedIcon(Context context){

        // Built once per constant from the first caller's context, so getIcon and the mask lookup
        // run only on the first build. Each call hands out a new copy, which keeps its own state
        // and view; the cached one is set on no view.
        if( maskedIcon == null ){
            // This reads the field rather than calling getMaskResId, which is safe only because
            // getMaskedIcon has already filled it and made sure it is nonzero.
            final Drawable maskDrawable = context.getResources().getDrawable( maskResId );
            // getIcon can itself trigger the icon-id lookup through the parent or the helper. The
            // resulting drawable is kept as the template for later copies.
            maskedIcon = ViewUtils.createStateDrawable(getIcon( context ), maskDrawable );
        }

        // newDrawable builds a fresh instance from the shared constant state, using the caller's
        // Resources rather than those of the context that built the cache.
        return maskedIcon.getConstantState().newDrawable( context.getResources() );
    }

}
