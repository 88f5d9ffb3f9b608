/*
 * Holds one plant record: id, family, names in four languages, image key and description.
 */
package com.renrirex.forest.plant;

public class Plant_model {

	public int id = 0;
	public String plant_name = "";
	public String family_name = "";
	public String eng_name = "";
	public String hindi_name = "";
	public String gujrati_name = "";
	public String image = "";
	public String description = "";
}
