/*
 * Rewrites the XML string serialized from an IRTaxReturn into the shape sent to the server, and
 * also clears spouse fields on the object before it is serialized. postProcessXmlGenerated first
 * applies edits for the filing state: it adds missing default elements before </stateInfo>,
 * deletes elements that the rent, marriage or insurance answers make unnecessary, and renumbers
 * repeated tags. It then drops empty Code and Amount elements from the W2 rowA to rowD blocks and
 * applies the fixed tag substitution table. Last, it renames the stateInfo wrapper to the state
 * code. The state edits must come before the table, because they search for tag names that the
 * table rewrites.
 */
package com.intuit.instantreturn.util;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.vo.IRTaxReturn;
import com.intuit.instantreturn.vo.stateinfo.ALStateInfo;
import com.intuit.instantreturn.vo.stateinfo.AZStateInfo;
import com.intuit.instantreturn.vo.stateinfo.CAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.DCStateInfo;
import com.intuit.instantreturn.vo.stateinfo.HIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.INStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MAStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MIStateInfo;
import com.intuit.instantreturn.vo.stateinfo.MTStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NCStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NJStateInfo;
import com.intuit.instantreturn.vo.stateinfo.NYStateInfo;
import com.intuit.instantreturn.vo.stateinfo.OHStateInfo;
import com.intuit.instantreturn.vo.stateinfo.RIStateInfo;
import java.util.regex.Pattern;

/**
 * This is Util class to manipulate ServiceXML by us and send to server.
 */
public class ServiceXMLUtil
{
	/**
	 * Read once, when the class is first initialized, from Configuration.
	 */
	public final static String Application_Version = Configuration.getAppVersionName();
	public final static String Application_Source = "Android SnapTax";
	public final static String Project_ID = "InstantReturnAndroid";
	private static final String EMPTY_STRING = "";
	/**
	 * Used with XML_END_TAG to build the opening state element, such as <NY>, that replaces the
	 * serialized stateInfo start tag.
	 */
	private static final String XML_START_TAG = "<";
	private static final String XML_END_TAG = ">";


	/**
	 * One literal substitution. postProcessXmlGenerated reads currentValue and replaceValue
	 * directly.
	 */
	private static class XmlTagsPairToReplace
	{
		public XmlTagsPairToReplace(String curValue, String replaceValue)
		{
			this.currentValue = curValue;
			this.replaceValue = replaceValue;
		}

		private String currentValue;
		private String replaceValue;
	}

	/**
	 * Applied in array order with String.replace, which is literal and hits every occurrence,
	 * after all state-specific edits have run. Most entries turn element tags into table and row
	 * markup, and the empty forms get an empty table or row. The NJ renter tags are mapped to
	 * empty strings, so their wrappers vanish but their content stays. The HI, IN, MI and NY empty
	 * forms are also dropped. No replacement output contains another entry's input, so the order
	 * only matters for readability.
	 */
	private static XmlTagsPairToReplace[] xmlTagsPairToReplace = {
		new XmlTagsPairToReplace("<box12>" , "<table id='box12'>"),
			new XmlTagsPairToReplace("</box12>" , "</table>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<box12/>" , "<table id='box12'></table>"),
			new XmlTagsPairToReplace("<box14>" , "<table id='box14'>"),
			new XmlTagsPairToReplace("</box14>" , "</table>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<box14/>" , "<table id='box14'> </table>"),

			new XmlTagsPairToReplace("<local>" , "<table id='local'> <row>"),
			new XmlTagsPairToReplace("</local>" , "</row> </table>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<local/>" , "<table id='local'> <row></row> </table>"),
			new XmlTagsPairToReplace("<stateTable>", "<table id='stateTable'> <row>"),
			new XmlTagsPairToReplace("</stateTable>" , "</row> </table>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<stateTable/>" , "<table id='stateTable'> <row></row> </table>"),

				/* <HI>, <NJ> */
			new XmlTagsPairToReplace("</rentersCreditHI>" ,"</table>"),
			new XmlTagsPairToReplace("<rentersCreditHI>" ,"<table id='rentalHI'>"),
			new XmlTagsPairToReplace("</rentersCreditNJ>" , ""),
		     new XmlTagsPairToReplace("<rentersCreditNJ/>" , ""),
			 new XmlTagsPairToReplace("<rentersCreditHI/>" , ""),
			new XmlTagsPairToReplace("<rentersCreditNJ>" ,""),

				/* <IN> */
			new XmlTagsPairToReplace("</rentersCreditIN>" , "</table>"),
			new XmlTagsPairToReplace("<rentersCreditIN/>" , ""),
			new XmlTagsPairToReplace("<rentersCreditIN>" , "<table id='rentalIN'>"),
				/* <MI> */
			new XmlTagsPairToReplace("</rentersCreditMI>" , "</table>"),
			new XmlTagsPairToReplace("<rentersCreditMI/>" , ""),
			new XmlTagsPairToReplace("<rentersCreditMI>" , "<table id='rentalMI'>"),
			// W2 box code rows
			new XmlTagsPairToReplace("<rowA>" , "<row id='A'>"),
			new XmlTagsPairToReplace("</rowA>" , "</row>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<rowA/>" , "<row id='A'></row>"),
			new XmlTagsPairToReplace("<rowB>" , "<row id='B'>"),
			new XmlTagsPairToReplace("</rowB>" , "</row>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<rowB/>" , "<row id='B'></row>"),
			new XmlTagsPairToReplace("<rowC>" , "<row id='C'>"),
			new XmlTagsPairToReplace("</rowC>" , "</row>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<rowC/>" , "<row id='C'></row>"),
			new XmlTagsPairToReplace("<rowD>" , "<row id='D'>"),
			new XmlTagsPairToReplace("</rowD>" , "</row>"),
			// empty element form of the tag
			new XmlTagsPairToReplace("<rowD/>" , "<row id='D'></row>"),

				/* <NY> */
			new XmlTagsPairToReplace("</houseHoldMemberNY>" , "</table>"),
			new XmlTagsPairToReplace("<houseHoldMemberNY>" , "<table id='householdMemberNY'>"),
            new XmlTagsPairToReplace("<houseHoldMemberNY/>" , ""),
            // the ArrayList class attribute is dropped from the returns tag
            new XmlTagsPairToReplace("<returns class=\"java.util.ArrayList\">","<returns>")
	};

	/**
	 * Returns the edited XML. Only the branch whose code matches stateCode (ignoring case) runs,
	 * and codes without a branch skip straight to the generic steps. Most branches act only on the
	 * first occurrence found by indexOf unless they loop. Boolean answers from the state info are
	 * acted on only when explicitly true or false; null means no change. For example, a CA return
	 * whose filedInCALastYear is null keeps its personalInfoIsTheSame element.
	 */
	public static String postProcessXmlGenerated(String taxRequestString,IRTaxReturn taxReturn)
	{
		// This method post Processes the XML generated for the Tax Return

		String stateCode = taxReturn.getFilingStateID();
		// MT needs numeric tip deduction values. A "None" value becomes 0, and a missing element
		// is added with value 0.
		if (stateCode.equalsIgnoreCase("MT"))
		{
			
			/*Begin-For tax deduction Tag in case of NO tip deduction*/
			String tagToReplace1 = "<tipDeduction>None</tipDeduction>";
			String tagForReplace1 = "<tipDeduction>0</tipDeduction>";
			String tagToReplace2 = "<spouseTipDeduction>None</spouseTipDeduction>";
			String tagForReplace2 = "<spouseTipDeduction>0</spouseTipDeduction>";
			// replaceFirst treats the tag as a regex, but these literal tags contain no
			// metacharacters, so they match as written.
			if(taxRequestString.indexOf(tagToReplace1) != -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1);
			}
			if(taxRequestString.indexOf(tagToReplace2) != -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace2, tagForReplace2);
			}
			
			//Adding the tag if tag is missing
			if(taxRequestString.indexOf("tipDeduction") == -1)
			{
				// Inserting at the index of the first </stateInfo> places the new element as the
				// last child of the state info. This requires </stateInfo> to be present, since
				// StringBuilder.insert(-1, ...) throws.
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,tagForReplace1);
				taxRequestString = sb.toString();
			}
			
			// The search is case-sensitive, so the tipDeduction check above is not satisfied by
			// spouseTipDeduction, and each element is tested on its own. The spouse element is
			// added only for married filers. Both inserts use the same index, so the spouse
			// element ends up after tipDeduction.
			if(taxRequestString.indexOf("spouseTipDeduction") == -1 && taxReturn.getIsMarried())
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,tagForReplace2);
				taxRequestString = sb.toString();
			}

			/*End-For tax deduction Tag in case of NO tip deduction*/
		}
		else if (stateCode.equalsIgnoreCase("NY"))
		{
			/*Begin-Adding the NY tags if they are missing*/
			String tagToReplace1 = "<didAgreeToEFileAgreement>false</didAgreeToEFileAgreement>";
			// Each default below is inserted only when its name is absent.
			// "didSpouseAgreeToEFileAgreement" does not contain "didAgreeToEFileAgreement", so the
			// two checks are independent. Each insert goes just before </stateInfo>, so later
			// defaults follow earlier ones.
			String tagForReplace1 = "<didSpouseAgreeToEFileAgreement>false</didSpouseAgreeToEFileAgreement>";
			String numMonthsRented = "<numberOfMonthsRented>0</numberOfMonthsRented>";
			String rentMore = "<isRentPeriodGreaterThanSixMonths>false</isRentPeriodGreaterThanSixMonths>";
			
			if(taxRequestString.indexOf("didAgreeToEFileAgreement") == -1)
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,tagToReplace1);
				taxRequestString = sb.toString();
			}
			
			if(taxRequestString.indexOf("didSpouseAgreeToEFileAgreement") == -1)
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,tagForReplace1);
				taxRequestString = sb.toString();
			}
			
			if(taxRequestString.indexOf("numberOfMonthsRented") == -1)
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,numMonthsRented);
				taxRequestString = sb.toString();
			}
			
			if(taxRequestString.indexOf("isRentPeriodGreaterThanSixMonths") == -1)
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,rentMore);
				taxRequestString = sb.toString();
			}

			// Numbering the household member rows
			InstantReturn app = (InstantReturn) InstantReturn.getIRApplicationContext();
			// The household member count comes from the application's current tax return, not from
			// the taxReturn parameter.
			if((app != null) && (app.getTaxReturn() != null))
			{
				if(app.getTaxReturn().getStateinfo() instanceof NYStateInfo)
				{
					NYStateInfo nyStateInfo = (NYStateInfo) app.getTaxReturn().getStateinfo();
					if((nyStateInfo != null) && (nyStateInfo.getHouseHoldMemberNYs() != null))
					{
						// Each pass turns the first remaining bare <row> into a numbered one. The
						// numbered tag no longer equals "<row>", so the next pass finds the next
						// bare tag. Numbering starts at 3 for married filers and 2 otherwise. For
						// example, a married filer with two members gets copy='3' and copy='4'.
						// This runs before the substitution table adds its own <row> tags, so
						// those are not numbered.
						for (int i = 0; i< nyStateInfo.getHouseHoldMemberNYs().size(); i++)
						{
							int indexOfStartRow = taxRequestString.indexOf("<row>");
							// This slice is always the literal "<row>". If fewer bare rows exist
							// than members, indexOf returns -1 and substring throws.
							String rentalAddressStr = taxRequestString.substring(indexOfStartRow,indexOfStartRow + "<row>".length());

							if(app.getTaxReturn().getIsMarried())
							{
								taxRequestString = taxRequestString.replaceFirst(rentalAddressStr, "<row copy='"+(i+3)+"'>");
							}
							else
							{
								taxRequestString = taxRequestString.replaceFirst(rentalAddressStr, "<row copy='"+(i+2)+"'>");
							}
						}
					}
				}
			}
			
			// Removing the empty outOfStateSalesTaxDue tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
		}
		else if (stateCode.equalsIgnoreCase("OK"))
		{
			// "noOutOfStateSalesTax" contains "OutOfStateSalesTax" with a capital O, so the
			// lowercase search does not match it. That is why both names are checked before the
			// true default is inserted.
			String rentMore = "<noOutOfStateSalesTax>true</noOutOfStateSalesTax>";
			if((taxRequestString.indexOf("outOfStateSalesTax") == -1) && (taxRequestString.indexOf("noOutOfStateSalesTax") == -1))
			{
				int indexOfState = taxRequestString.indexOf("</stateInfo>");
				StringBuilder sb = new StringBuilder(taxRequestString);
				sb.insert(indexOfState,rentMore);
				taxRequestString = sb.toString();
			}
		}
		else if (stateCode.equalsIgnoreCase("CA"))
		{	 
			// Holds whichever element name is being removed. It is reused by both checks below.
			String tagTobeDeleted = "";

			String personlInfoTag = "personalInfoIsTheSame";
			String rentersTag = "landlordPaidPropertyTax";
			CAStateInfo caStateInfo = (CAStateInfo)taxReturn.getStateinfo();
			if(caStateInfo != null)
			{
				// When the filer did not file in CA last year, the whole first
				// personalInfoIsTheSame element is cut out, tags included.
				if((caStateInfo.getFiledInCALastYear() != null) && (caStateInfo.getFiledInCALastYear() == false))
				{
					tagTobeDeleted = personlInfoTag;

					// deleting the Tables
					int indexOfStartTableTemp = taxRequestString.indexOf("<"+tagTobeDeleted+">");
					// Adding the closing tag's length moves the end past </personalInfoIsTheSame>,
					// so the substring covers the complete element.
					int indexOfEndTableTemp = taxRequestString.indexOf("</"+tagTobeDeleted+">");
					if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
					{
						indexOfEndTableTemp = indexOfEndTableTemp +  new String("</"+tagTobeDeleted+">").length();
						String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
						taxRequestString = taxRequestString.replaceFirst(tableStr,"");
					}
				}
				// When the filer did not rent for more than six months, the first
				// landlordPaidPropertyTax element is removed the same way.
				if((caStateInfo.getIsRentPeriodGreaterThanSixMonths() != null) && (caStateInfo.getIsRentPeriodGreaterThanSixMonths() == false))
				{
					tagTobeDeleted = rentersTag;
					// deleting the Tables
					int indexOfStartTableTemp = taxRequestString.indexOf("<"+tagTobeDeleted+">");
					int indexOfEndTableTemp = taxRequestString.indexOf("</"+tagTobeDeleted+">");
					if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
					{
						indexOfEndTableTemp = indexOfEndTableTemp +  new String("</"+tagTobeDeleted+">").length();
						String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
						taxRequestString = taxRequestString.replaceFirst(tableStr,"");
					}
				}
			}
			
			// Removing the empty outOfStateSalesTaxDue tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
		}
		else if (stateCode.equalsIgnoreCase("DC"))
		{
		    // Delete EMPTY tags which are not required
		    String[] DeleteTags = {"<landlordAddress/>","<rentalAddress/>"};
		    // Self-closing empty forms are removed everywhere with a literal replace, before the
		    // rent answers are checked.
		    for(String temp : DeleteTags)
		    {
		    	if(taxRequestString.indexOf(temp) != -1)
		    	{
		    		taxRequestString =  taxRequestString.replace(temp,"");
		    	}
		    }

            DCStateInfo dcStateInfo = (DCStateInfo) taxReturn.getStateinfo();

            // Renter tags that are removed depending on the rent answers
            String[] deleteTheseTags = { "landlordAddress", "rentalAddress","landlordPhone",
            		"landlordName", "decemberRentPaid","rentalType","rentedSamePlaceAllYear"};

            if (dcStateInfo != null)
            {
                // With rent paid but not at the same place all year, every renter element except
                // rentedSamePlaceAllYear is removed. With no rent paid, all seven are removed.
                // With a null answer, nothing is removed.
                if ((dcStateInfo.getDidPayRent() != null) && (dcStateInfo.getDidPayRent() == true))
                {
                	// if rent was paid but not at the same place all year, delete all renter tags except rentedSamePlaceAllYear
					if((dcStateInfo.getRentedSamePlaceAllYear() != null) && (dcStateInfo.getRentedSamePlaceAllYear() == false))
					{
						// The bound length-1 skips the last name. With seven names, i runs from 0
						// to 5, so rentedSamePlaceAllYear is kept.
						for(int i =0; i< deleteTheseTags.length-1 ; i++)
						{
		    			   int indexOfStartTableTemp = taxRequestString.indexOf("<" + deleteTheseTags[i] + ">");
		    			   int indexOfEndTableTemp = taxRequestString.indexOf("</" + deleteTheseTags[i] + ">");
		    			   if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
		    			   {
		    				   indexOfEndTableTemp = indexOfEndTableTemp + new String("</" + deleteTheseTags[i] + ">").length();
		    				   String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
		    				   // Pattern.quote makes the element text match literally, even if the
		    				   // user-entered content contains characters such as $ or
		    				   // parentheses.
		    				   taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
		    			   }
						}
					}
				} 
                else if ((dcStateInfo.getDidPayRent() != null) && (dcStateInfo.getDidPayRent() == false))
				{
					// if no rent was paid then none of the renter tags are needed
					for(int i =0; i< deleteTheseTags.length; i++)
					{
						// The same whole-element removal as above, this time over all seven names.
						int indexOfStartTableTemp = taxRequestString.indexOf("<" + deleteTheseTags[i] + ">");
						int indexOfEndTableTemp = taxRequestString.indexOf("</" + deleteTheseTags[i] + ">");
						if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
						{
							indexOfEndTableTemp = indexOfEndTableTemp + new String("</" + deleteTheseTags[i] + ">").length();
							String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
							taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
						}
					}
					
				}
            }
        }
		else if (stateCode.equalsIgnoreCase("NJ"))
		{
			// Renter entries are numbered from 1.
			int NJrentersval = 1;
			String tagToReplace = "newJersyRenterData";
			String tagForReplace = "rental";
			NJStateInfo njStateInfo = (NJStateInfo)taxReturn.getStateinfo();

			if(njStateInfo != null)
			{
				// With no rent paid, every newJersyRenterData element is removed before any
				// renaming, so the numbering loop below finds nothing.
				if((njStateInfo.getDidPayRent() != null) && (njStateInfo.getDidPayRent() == false))
				{
					while(taxRequestString.indexOf(tagToReplace) != -1)
					{
						// deleting the Tables
						int indexOfStartTableTemp = taxRequestString.indexOf("<"+tagToReplace+">");
						int indexOfEndTableTemp = taxRequestString.indexOf("</"+tagToReplace+">");
						if(indexOfStartTableTemp != -1 && indexOfEndTableTemp != -1)
						{
							indexOfEndTableTemp = indexOfEndTableTemp +  new String("</"+tagToReplace+">").length();
							String tableStr = taxRequestString.substring(indexOfStartTableTemp,indexOfEndTableTemp);
							taxRequestString=taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
						}
					}
				}
			}

			// Each pass renames the first two remaining occurrences, which are the opening and
			// closing tag of one entry, to the same rentalN. For example, two entries become
			// rental1 and rental2. This relies on the name appearing exactly twice per entry.
			while(taxRequestString.indexOf(tagToReplace) != -1)
			{
				// The bare name is matched inside "<newJersyRenterData>", so the angle brackets
				// stay and only the name changes.
				taxRequestString = taxRequestString.replaceFirst(tagToReplace, tagForReplace+NJrentersval);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace, tagForReplace+NJrentersval);
				NJrentersval++;
			}

			// Removing the spouse political fund for a single filer

			if(!taxReturn.getIsMarried())
			{
				// Single filers have no spouse, so an explicit false spouse fund element is
				// dropped.
				String spousePolFund = "<spousePoliticalFund>false</spousePoliticalFund>";
				if(taxRequestString.indexOf(spousePolFund) != -1)
				{
					taxRequestString = taxRequestString.replaceFirst(spousePolFund, ""); 
				}
			}

			// Replacing the Number of room Mates with 0 , if not selected

			String roomMates = "<numberOfRoomMates></numberOfRoomMates>";

			// Every empty room mate count becomes 0. Each pass consumes one match, so the loop
			// ends.
			while(taxRequestString.indexOf(roomMates) != -1)
			{
				taxRequestString = taxRequestString.replaceFirst(roomMates, "<numberOfRoomMates>0</numberOfRoomMates>");
			}
			
			// Removing the empty outOfStateSalesTax tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
		}
		else if (stateCode.equalsIgnoreCase("HI"))
		{

			if (!taxReturn.getIsMarried())
			{
				String spousePolFund = "<allowSpouseCampaignFund>false</allowSpouseCampaignFund>";
				if (taxRequestString.indexOf(spousePolFund) != -1)
				{
					taxRequestString = taxRequestString.replaceFirst(spousePolFund, "");
				}
			}

			String startRentalTag = "<rentersCreditHI>";
			String endRentalTag = "</rentersCreditHI>";

			// The rental table is dropped when rent was not over the threshold or no rent was
			// paid. Either explicit false is enough.
			HIStateInfo hiStateInfo = (HIStateInfo) taxReturn.getStateinfo();

			if (hiStateInfo != null)
			{
				if (((hiStateInfo.getIsRentOverThreshold() != null) && (hiStateInfo.getIsRentOverThreshold() == false))
						|| ((hiStateInfo.getDidPayRent() != null) && (hiStateInfo.getDidPayRent() == false)))
				{	
					// deleting the rental tag content in case of No Rent payment or rent not over the threshold

					int indexOfStartTable = taxRequestString.indexOf(startRentalTag);
					int indexOfEndTable = taxRequestString.indexOf(endRentalTag);
					if ((indexOfStartTable != -1) && (indexOfEndTable != -1))
					{
						// The start is moved past <rentersCreditHI>, so the substring is only the
						// inner content. The content and then both tags are removed, which takes
						// out the whole first element.
						indexOfStartTable = indexOfStartTable + startRentalTag.length();
						String tableStr = taxRequestString.substring(indexOfStartTable, indexOfEndTable);
						taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
						taxRequestString = taxRequestString.replaceFirst(startRentalTag, "");
						taxRequestString = taxRequestString.replaceFirst(endRentalTag, "");
					}

					// Remove depeding Tags
					if((hiStateInfo.getDidPayRent() != null) && (hiStateInfo.getDidPayRent() == false) && hiStateInfo.getIsRentOverThreshold() != null)
					{
						// When no rent was paid, the threshold answer is removed too. The literal
						// removed matches its stored value. For example, a stored true removes
						// "<isRentOverThreshold>true</isRentOverThreshold>".
						if(hiStateInfo.getIsRentOverThreshold() == false)
						{
							taxRequestString = taxRequestString.replaceFirst("<isRentOverThreshold>false</isRentOverThreshold>", "");
						}
						else
						{
							taxRequestString = taxRequestString.replaceFirst("<isRentOverThreshold>true</isRentOverThreshold>", "");
						}
					}
				}
			}
		}
		else if (stateCode.equalsIgnoreCase("IN"))
		{

			// Add the Spouse county also based on the user choice

			if (taxReturn.getIsMarried())
			{
				// For married filers, the text of the first schoolCounty is copied into a new
				// spouseSchoolCounty element inserted right after </schoolCounty>. For example,
				// <schoolCounty>12</schoolCounty> is followed by
				// <spouseSchoolCounty>12</spouseSchoolCounty>.
				int indexOfStartRow = taxRequestString.indexOf("<schoolCounty>");
				int indexOfEndRow = taxRequestString.indexOf("</schoolCounty>");
				if ((indexOfStartRow != -1) && (indexOfEndRow != -1))
				{
					indexOfStartRow = indexOfStartRow + "<schoolCounty>".length();
					String countyString = taxRequestString.substring(indexOfStartRow, indexOfEndRow);
					StringBuffer sb = new StringBuffer(taxRequestString);
					String spoucecounty = "<spouseSchoolCounty>" + countyString + "</spouseSchoolCounty>";
					indexOfEndRow = indexOfEndRow + "</schoolCounty>".length();
					sb.insert(indexOfEndRow, spoucecounty);
					taxRequestString = sb.toString();
				}
			}

			String startRentalTag = "<rentersCreditIN>";
			String endRentalTag = "</rentersCreditIN>";

			// Moving the content of the first <row></row> after </rentersCreditIN>
			// and removing the row tags

			int indexOfStartRow = taxRequestString.indexOf("<row>");
			// The first row anywhere in the XML is unwrapped. Its content is removed, the first
			// <row> and </row> tags are removed, and the content is reinserted just after
			// </rentersCreditIN>. If that closing tag is absent, the content is not reinserted.
			int indexOfEndRow = taxRequestString.indexOf("</row>");

			if ((indexOfStartRow != -1) && (indexOfEndRow != -1))
			{
				indexOfStartRow = indexOfStartRow + "<row>".length();

				String rentalAddressStr = taxRequestString.substring(indexOfStartRow,indexOfEndRow);
				taxRequestString = taxRequestString.replaceFirst(Pattern.quote(rentalAddressStr), "");
				taxRequestString = taxRequestString.replaceFirst("<row>", "");
				taxRequestString = taxRequestString.replaceFirst("</row>", "");

				int indexofTable = taxRequestString.indexOf("</rentersCreditIN>");
				if(indexofTable != -1)
				{
					StringBuffer sb = new StringBuffer(taxRequestString);
					indexofTable = indexofTable + "</rentersCreditIN>".length();
					sb.insert(indexofTable, rentalAddressStr);
					taxRequestString = sb.toString();
				}
			}


			INStateInfo inStateInfo = (INStateInfo) taxReturn.getStateinfo();

			if (inStateInfo != null)
			{
				// With no rent paid, the rentersCreditIN element is emptied and its tags removed.
				// Then the first element of each name in removeTags is deleted whole. A null
				// answer leaves everything.
				if ((inStateInfo.getDidPayRent() != null) && (inStateInfo.getDidPayRent() == false))
				{	
					// deleting the rental tag content in case of No Rent payment
					int indexOfStartTable = taxRequestString.indexOf(startRentalTag);
					int indexOfEndTable = taxRequestString.indexOf(endRentalTag);
					if ((indexOfStartTable != -1) && (indexOfEndTable != -1))
					{
						indexOfStartTable = indexOfStartTable + startRentalTag.length();
						String tableStr = taxRequestString.substring(indexOfStartTable, indexOfEndTable);
						taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
						taxRequestString = taxRequestString.replaceFirst(startRentalTag, "");
						taxRequestString = taxRequestString.replaceFirst(endRentalTag, "");
					}

					// Each name is removed by its first complete element, tags included, and
					// matched literally through Pattern.quote.
					String[] removeTags = {"landlordNameAndAddress", "numberOfMonthsRented","rentalAddress","totalRent"};

					if ((inStateInfo.getDidPayRent() != null) && (inStateInfo.getDidPayRent() == false))
					{
						for(String iter:removeTags)
						{
							int indexOfStartTableTemp = taxRequestString.indexOf("<" + iter + ">");
							int indexOfEndTableTemp = taxRequestString.indexOf("</" + iter + ">");
							if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
							{
								indexOfEndTableTemp = indexOfEndTableTemp +  new String("</" + iter + ">").length();
								String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
								taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
							}
						}
					} 
				}
			}
			
			// Removing the empty outOfStateSalesTaxDue tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
		}
		else if (stateCode.equalsIgnoreCase("MI"))
		{
			// Removes the "MI Rent Related information"  and "Medical Premium " if you have not paid any rent in Michigan.
			MIStateInfo miStateInfo = (MIStateInfo) taxReturn.getStateinfo();
			if (miStateInfo != null)
			{
				// With no rent paid, the first rentersCreditMI element and the healthInsurancePaid
				// element are both removed. With rent paid, only healthInsurancePaid is removed,
				// and only when the renter credit list is null or empty.
				if ((miStateInfo.getDidPayRent() != null) && (miStateInfo.getDidPayRent() == false))
				{
					int indexOfStartTableTemp = taxRequestString.indexOf("<rentersCreditMI>");
					int indexOfEndTableTemp = taxRequestString.indexOf("</rentersCreditMI>");
					if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
					{
						indexOfEndTableTemp = indexOfEndTableTemp +  new String("</rentersCreditMI>").length();
						String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
						taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tableStr), "");
					}
					// removing the premium tag if the rent is not paid
					int tempStart = taxRequestString.indexOf("<healthInsurancePaid>");
					int tempEnd = taxRequestString.indexOf("</healthInsurancePaid>");
					if((tempStart != -1) && (tempEnd != -1))
					{
						tempEnd = tempEnd +  new String("</healthInsurancePaid>").length();
						String tableStr = taxRequestString.substring(tempStart, tempEnd);
						taxRequestString = taxRequestString.replaceFirst(tableStr,"");
					}


				}
				// If rent was paid in MI but there are no renter credit entries,
				// the premium tag is removed
				else if ((miStateInfo.getDidPayRent() != null) && (miStateInfo.getDidPayRent() == true))
				{
					if ((miStateInfo.getRentersCreditMI() == null) || (miStateInfo.getRentersCreditMI().size() == 0))
					{
						int indexOfStartTableTemp = taxRequestString.indexOf("<healthInsurancePaid>");
						int indexOfEndTableTemp = taxRequestString.indexOf("</healthInsurancePaid>");
						if((indexOfStartTableTemp != -1) && (indexOfEndTableTemp != -1))
						{
							indexOfEndTableTemp = indexOfEndTableTemp +  new String("</healthInsurancePaid>").length();
							String tableStr = taxRequestString.substring(indexOfStartTableTemp, indexOfEndTableTemp);
							taxRequestString = taxRequestString.replaceFirst(tableStr,"");
						}
					}
				}
			}
		}


		else if (stateCode.equalsIgnoreCase("MA"))
		{
			// Shared by the renumbering loops below and reset to 0 before each list, so each list
			// is numbered from 0.
			int counter = 0;
			MAStateInfo maStateInfo = (MAStateInfo) taxReturn.getStateinfo();
			// The rentPaid element is removed only when the rent answer is false and a rentPaid
			// value exists on the state info.
			if ((maStateInfo.getDidPayRent() != null) && (maStateInfo.getDidPayRent() == false))
			{
				if(maStateInfo.getRentPaid() != null)
				{
					int startIndex = taxRequestString.indexOf("<rentPaid>");
					int endIndex = taxRequestString.indexOf("</rentPaid>");
					if(startIndex != -1 && endIndex != -1)
					{
						endIndex = endIndex +  new String("</rentPaid>").length();
						String rentPaidStr = taxRequestString.substring(startIndex, endIndex);
						taxRequestString = taxRequestString.replaceFirst(rentPaidStr,"");
					}
				}
			}
			// MA what is private health insurance
			// Each entry's start and end tag get the same number
			String tagToReplace = "selfPvtInsuranceData";
			String tagForReplace = "privateInsuranceMA-";
			int start = 0;
			int indexOfTag = taxRequestString.indexOf(tagToReplace, start);
			// Each pass renames one entry's opening and closing tags to the same numbered name.
			// For example, two entries become privateInsuranceMA-0 and privateInsuranceMA-1. The
			// insurance helpers called at the end of this branch look for exactly these numbered
			// names, so this renaming must come first.
			while (taxRequestString.indexOf(tagToReplace)!= -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace, tagForReplace+counter);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace, tagForReplace+counter);
				++counter;
			}
			// MA what is Government health insurance
			counter=0;
			// The same pairwise renumbering is applied to the government, spouse private and
			// spouse government lists.
			String tagToReplace1 = "selfGovtInsuranceData";
			String tagForReplace1 = "governmentInsuranceMA-";
			while(taxRequestString.indexOf(tagToReplace1)!= -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				counter++;  
			}
			counter=0;
			///////////////////////////    Spouse Insurance ////////////////////////////////////////////////////////////////
			// MA Spouse what is private health insurance  
			tagToReplace1 = "spousePvtInsuranceData";
			tagForReplace1 = "spousePrivateInsuranceMA-";
			while(taxRequestString.indexOf(tagToReplace1)!= -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				counter++;
			}
			//MA Spouse what is Government health insurance 
			counter=0;
			tagToReplace1 = "spouseGovtInsuranceData";
			tagForReplace1 = "spouseGovernmentInsuranceMA-";
			while(taxRequestString.indexOf(tagToReplace1)!= -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1+counter);
				counter++;
			}

			// Renaming addressIsTheSame to sameAddress
			tagToReplace1 = "addressIsTheSame"; 
			// Two replacements per pass rename an opening and closing pair. With an odd count, the
			// second replaceFirst finds nothing and the loop still ends.
			tagForReplace1 = "sameAddress";
			while(taxRequestString.indexOf(tagToReplace1) != -1)
			{
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1);
				taxRequestString = taxRequestString.replaceFirst(tagToReplace1, tagForReplace1);
			}

			// Resetting Veteran fields if necessary
			if (taxReturn.getIsMarried())
			{
				// Each check is decided by MAStateInfo. When it allows, every explicit false
				// veteran element for that person is removed with a literal replace-all. Married
				// filers get the self and spouse checks independently. Single filers get only the
				// self check.
				if (((MAStateInfo)taxReturn.getStateinfo()).canResetSingleVeteranFieldsIfNotSelected())
				{
					if(taxRequestString.indexOf("<veteranEnduringFreedom>false</veteranEnduringFreedom>") != -1)
					{
						taxRequestString = taxRequestString.replace("<veteranEnduringFreedom>false</veteranEnduringFreedom>", "");
					}
					if(taxRequestString.indexOf("<veteranIraqiFreedom>false</veteranIraqiFreedom>") != -1)
					{
						taxRequestString = taxRequestString.replace("<veteranIraqiFreedom>false</veteranIraqiFreedom>", "");
					}
					if(taxRequestString.indexOf("<veteranNobleEagle>false</veteranNobleEagle>") != -1)
					{
						taxRequestString = taxRequestString.replace("<veteranNobleEagle>false</veteranNobleEagle>", "");
					}
					if(taxRequestString.indexOf("<veteranOther>false</veteranOther>") != -1)
					{
						taxRequestString = taxRequestString.replace("<veteranOther>false</veteranOther>", "");
					}
				}
				
				if (((MAStateInfo)taxReturn.getStateinfo()).canResetSpouseVeteranFieldsIfNotSelected())
				{
					if(taxRequestString.indexOf("<spouseVeteranEnduringFreedom>false</spouseVeteranEnduringFreedom>") != -1)
					{
						taxRequestString = taxRequestString.replace("<spouseVeteranEnduringFreedom>false</spouseVeteranEnduringFreedom>", "");
					}
					if(taxRequestString.indexOf("<spouseVeteranIraqiFreedom>false</spouseVeteranIraqiFreedom>") != -1)
					{
						taxRequestString = taxRequestString.replace("<spouseVeteranIraqiFreedom>false</spouseVeteranIraqiFreedom>", "");
					}
					if(taxRequestString.indexOf("<spouseVeteranNobleEagle>false</spouseVeteranNobleEagle>") != -1)
					{
						taxRequestString = taxRequestString.replace("<spouseVeteranNobleEagle>false</spouseVeteranNobleEagle>", "");
					}
					if(taxRequestString.indexOf("<spouseVeteranOther>false</spouseVeteranOther>") != -1)
					{
						taxRequestString = taxRequestString.replace("<spouseVeteranOther>false</spouseVeteranOther>", "");
					}
				}
			}
			else if (((MAStateInfo)taxReturn.getStateinfo()).canResetSingleVeteranFieldsIfNotSelected())
			{
				if(taxRequestString.indexOf("<veteranEnduringFreedom>false</veteranEnduringFreedom>") != -1)
				{
					taxRequestString = taxRequestString.replace("<veteranEnduringFreedom>false</veteranEnduringFreedom>", "");
				}
				if(taxRequestString.indexOf("<veteranIraqiFreedom>false</veteranIraqiFreedom>") != -1)
				{
					taxRequestString = taxRequestString.replace("<veteranIraqiFreedom>false</veteranIraqiFreedom>", "");
				}
				if(taxRequestString.indexOf("<veteranNobleEagle>false</veteranNobleEagle>") != -1)
				{
					taxRequestString = taxRequestString.replace("<veteranNobleEagle>false</veteranNobleEagle>", "");
				}
				if(taxRequestString.indexOf("<veteranOther>false</veteranOther>") != -1)
				{
					taxRequestString = taxRequestString.replace("<veteranOther>false</veteranOther>", "");
				}
			}
			
			
			//Deleting insurance if tag is not all year
			if(maStateInfo != null)
			{
				// Any duration other than the exact string "AllYear" causes that person's numbered
				// insurance entries to be stripped from the XML. A null duration leaves them.
				if(maStateInfo.getHealthInsuranceDuration() != null)
					{
						if(!"AllYear".equals(maStateInfo.getHealthInsuranceDuration()))
						{
							taxRequestString = replaceTagsForSelfMAInsurance(taxRequestString,maStateInfo);
						}
					}

				if(maStateInfo.getSpouseHealthInsuranceDuration() != null)
				{
					if(!"AllYear".equals(maStateInfo.getSpouseHealthInsuranceDuration()))
					{
						taxRequestString = replaceTagsForSpouseMAInsurance(taxRequestString,maStateInfo);
					}
				}
			}
			
	}
		else if (stateCode.equalsIgnoreCase("NC"))
		{
			// An unchosen political fund, serialized as None, is removed for the filer. For
			// married filers, the spouse fund is checked separately.
			if (!taxReturn.getIsMarried())
			{
				if (!((NCStateInfo)taxReturn.getStateinfo()).contributePoliticalFund())
				{
					if(taxRequestString.indexOf("<politicalFund>None</politicalFund>") != -1)
					{
						taxRequestString = taxRequestString.replace("<politicalFund>None</politicalFund>", "");
					}
				}
			}
			else
			{
				if (!((NCStateInfo)taxReturn.getStateinfo()).contributePoliticalFund())
				{
					if(taxRequestString.indexOf("<politicalFund>None</politicalFund>") != -1)
					{
						taxRequestString = taxRequestString.replace("<politicalFund>None</politicalFund>", "");
					}
				}
				if (!((NCStateInfo)taxReturn.getStateinfo()).contributeSpousePoliticalFund())
				{
					if(taxRequestString.indexOf("<spousePoliticalFund>None</spousePoliticalFund>") != -1)
					{
						taxRequestString = taxRequestString.replace("<spousePoliticalFund>None</spousePoliticalFund>", "");
					}
				}
			}
		}
		else if (stateCode.equalsIgnoreCase("AL"))
		{
			// Adding the AL extra info before the end of the state info
			if(taxRequestString.indexOf("</stateInfo>") != -1)
			{
				// The extra AL text is placed before every </stateInfo> occurrence, because
				// replace is not limited to the first one.
				taxRequestString = taxRequestString.replace("</stateInfo>", ((ALStateInfo)taxReturn.getStateinfo()).getALExtraInfo() +"</stateInfo>");
			}
			
			// Removing the empty outOfStateSalesTaxDue tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
		}
		else if(stateCode.equalsIgnoreCase("PA"))
		{
			// The first totalMilitaryDeduction value becomes a one-row table whose comp is the
			// negated amount. The row copy is twice the W2 count plus 1. For example, 2 W2s and a
			// value of 500 give <table id='totalMilitaryDeduction'><row
			// copy='5'><comp>-500</comp></row></table>.
			int indexOfStartRow = taxRequestString.indexOf("<totalMilitaryDeduction>");
			int indexOfEndRow = taxRequestString.indexOf("</totalMilitaryDeduction>");

			if ((indexOfStartRow != -1) && (indexOfEndRow != -1))
			{
				indexOfStartRow = indexOfStartRow + "<totalMilitaryDeduction>".length();
				String totalMilitaryDeduction = taxRequestString.substring(indexOfStartRow,indexOfEndRow);

				// Turning <totalMilitaryDeduction> into a table with a single
				// <row><comp>-amount</comp></row>, the row copy depending on the number of W2s
			    String toReplace = "<row copy='"+ (taxReturn.getFormW2s().size() * 2 + 1) +"'>";

				String toReplace1 = toReplace + "<comp>" + "-" +totalMilitaryDeduction+ "</comp>";
				
				// The row is written inside the still-named totalMilitaryDeduction element. The
				// two replace-all calls below then turn every opening and closing tag of that name
				// into table tags.
				String toReplace2 = toReplace1 + "</row>";

				// Replace the <totalMilitaryDeduction></totalMilitaryDeduction> tags
				taxRequestString = taxRequestString.replaceFirst("<totalMilitaryDeduction>"+totalMilitaryDeduction,
					"<totalMilitaryDeduction>"+toReplace2);

				// replacing the tags with <table>
				
            	taxRequestString = taxRequestString.replace("<totalMilitaryDeduction>", "<table id='totalMilitaryDeduction'>");
                
            	taxRequestString = taxRequestString.replace("</totalMilitaryDeduction>", "</table>");
			}
				
		}
		else if (stateCode.equalsIgnoreCase("RI"))
		{	 
			// With no rent paid, the first element of each renter tag is removed in turn. For
			// landlordAddress and rentalAddress, the content goes first and then both tags. For
			// the others, the whole element goes in one step.
			RIStateInfo riStateInfo = (RIStateInfo)taxReturn.getStateinfo();
			// When no rent was paid, delete all of the renters info (if any)
			if(riStateInfo != null)
			{
			    String startTag="";
			    String endTag="";
			    int indexOfStartTag;
			    int indexOfEndTag;
			    if((riStateInfo.getDidPayRent() != null) && (riStateInfo.getDidPayRent() == false))
				{
				    startTag = "<landlordAddress>";
	                endTag = "</landlordAddress>";
	    		    indexOfStartTag = taxRequestString.indexOf(startTag);
	    		    indexOfEndTag = taxRequestString.indexOf(endTag);
	    		    if ((indexOfStartTag != -1) && (indexOfEndTag != -1))
	    		    {
	    		        indexOfStartTag = indexOfStartTag + startTag.length();
	    		        String tagStr = taxRequestString.substring(indexOfStartTag, indexOfEndTag);
	    		        taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tagStr), "");
	    		        taxRequestString = taxRequestString.replaceFirst(startTag, "");
	    		        taxRequestString = taxRequestString.replaceFirst(endTag, "");
	    		    }
	    		    startTag = "<rentalAddress>";
	                endTag = "</rentalAddress>";
	                indexOfStartTag = taxRequestString.indexOf(startTag);
	                indexOfEndTag = taxRequestString.indexOf(endTag);
	                if ((indexOfStartTag != -1) && (indexOfEndTag != -1))
	                {
	                    indexOfStartTag = indexOfStartTag + startTag.length();
	                    String tagStr = taxRequestString.substring(indexOfStartTag, indexOfEndTag);
	                    taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tagStr), "");
	                    taxRequestString = taxRequestString.replaceFirst(startTag, "");
	                    taxRequestString = taxRequestString.replaceFirst(endTag, "");
	                }
	                startTag = "<landlordName>";
	                endTag = "</landlordName>";
	                indexOfStartTag = taxRequestString.indexOf(startTag);
	                indexOfEndTag = taxRequestString.indexOf(endTag);
	                if ((indexOfStartTag != -1) && (indexOfEndTag != -1))
	                {
	                    String tagStr = taxRequestString.substring(indexOfStartTag, indexOfEndTag+endTag.length());
	                    taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tagStr), "");
	                }
	                startTag = "<landlordPhone>";
	                endTag = "</landlordPhone>";
	                indexOfStartTag = taxRequestString.indexOf(startTag);
	                indexOfEndTag = taxRequestString.indexOf(endTag);
	                if ((indexOfStartTag != -1) && (indexOfEndTag != -1))
	                {
	                    String tagStr = taxRequestString.substring(indexOfStartTag, indexOfEndTag+endTag.length());
	                    taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tagStr), "");
	                }
	                startTag = "<rentPaid>";
	                endTag = "</rentPaid>";
	                indexOfStartTag = taxRequestString.indexOf(startTag);
	                indexOfEndTag = taxRequestString.indexOf(endTag);
	                if ((indexOfStartTag != -1) && (indexOfEndTag != -1))
	                {
	                    String tagStr = taxRequestString.substring(indexOfStartTag, indexOfEndTag+endTag.length());
	                    taxRequestString = taxRequestString.replaceFirst(tagStr, "");
	                }
	                // After the first rentalAddress element is gone, a remaining self-closing or
	                // empty rentalAddress form is also removed.
	                startTag = "<rentalAddress/>";
	                if(taxRequestString.indexOf(startTag) != -1)
	                    taxRequestString = taxRequestString.replaceFirst(startTag, "");
	                startTag = "<rentalAddress></rentalAddress>";
	                if(taxRequestString.indexOf(startTag) != -1)
	                    taxRequestString = taxRequestString.replaceFirst(startTag, "");
				}				
			}
			
			// Removing the empty outOfStateSalesTax tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
		}
		else if (stateCode.equalsIgnoreCase("IL"))
		{
			// Removing the empty out of state sales tax tag
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
		}
		else if (stateCode.equalsIgnoreCase("ID"))
		{
			// Each of these states only drops its first empty out-of-state sales tax element. The
			// element name differs by state: ME uses outStateSalesTax, and several states use the
			// Due form.
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
		}
		else if (stateCode.equalsIgnoreCase("LA"))
		{
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
		}
    		else if (stateCode.equalsIgnoreCase("ME"))
        {
    			taxRequestString = taxRequestString.replaceFirst("<outStateSalesTax></outStateSalesTax>", "");
        }
    		else if (stateCode.equalsIgnoreCase("OH"))
    		{
			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("UT"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("WV"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("CT"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("VA"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTax></outOfStateSalesTax>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("KS"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
    		}
    		else if (stateCode.equalsIgnoreCase("WI"))
    		{
    			taxRequestString = taxRequestString.replaceFirst("<outOfStateSalesTaxDue></outOfStateSalesTaxDue>", "");
    		}
        
        // More generic : Processing of W2 Box Codes for A,B,C,D Rows in the W2 State Information
		taxRequestString = postProcessW2BoxCode(taxRequestString,"rowA");
		// The four W2 row passes must run before the substitution table, which renames <rowA> and
		// the others to <row id='A'> and so on. After that, postProcessW2BoxCode would find
		// nothing.
		taxRequestString = postProcessW2BoxCode(taxRequestString,"rowB");
		taxRequestString = postProcessW2BoxCode(taxRequestString,"rowC");
		taxRequestString = postProcessW2BoxCode(taxRequestString,"rowD");
		
		// The table runs after every state branch, so those branches still see the names it
		// rewrites, such as <rentersCreditHI> and <row>.
		for (XmlTagsPairToReplace xmlTagsPair : xmlTagsPairToReplace)
		{
			taxRequestString = taxRequestString.replace(xmlTagsPair.currentValue, xmlTagsPair.replaceValue);
		}
		
		// The serialized start tag carries the state info class name, so "NY" turns it into <NY>.
		// The match is exact, so stateCode must have the same case as the class name prefix.
		String currentValueStr = "<stateInfo class=\"com.intuit.instantreturn.vo.stateinfo."+stateCode+"StateInfo\">";
		
 		String taxRequestString1 = taxRequestString.replace(currentValueStr, XML_START_TAG+stateCode+XML_END_TAG);
		
		// Every </stateInfo> becomes the matching closing tag, for example </NY>.
		return taxRequestString1.replace("</stateInfo>", "</"+stateCode+">");
	}
	
	/**
	 * Walks each block of rowString in turn. Within a block, it removes the first empty Code and
	 * the first empty Amount and splices the shorter text back in. For example,
	 * "<rowA><Code></Code><Amount>5</Amount></rowA>" becomes "<rowA><Amount>5</Amount></rowA>".
	 * Blocks without either empty element are left unchanged.
	 */
	private static String postProcessW2BoxCode(String taxRequestString, String rowString)
	{
		String startTag = "<"+rowString+">";
		String endTag = "</"+rowString+">";
		int startIndex = taxRequestString.indexOf(startTag);
		int endIndex = taxRequestString.indexOf(endTag);
		while(startIndex != -1 && endIndex != -1)
        {
		    // The slice runs from the start tag up to, but not including, the end tag.
		    String boxCode = taxRequestString.substring(startIndex, endIndex);
		    String modifiedStr = new String(boxCode);
		    String emptyCode = "<Code></Code>";
		    String emptyAmount = "<Amount></Amount>";
		    if(modifiedStr.indexOf(emptyCode) != -1 || modifiedStr.indexOf(emptyAmount) != -1)
		    {
		        modifiedStr = modifiedStr.replaceFirst(emptyCode, "").replaceFirst(emptyAmount, "");
		        taxRequestString = taxRequestString.substring(0, startIndex) + modifiedStr + taxRequestString.substring(endIndex);
		        // After splicing, the end tag now begins at startIndex plus the new slice length.
		        // The index must be moved so the next search starts after the right closing tag.
		        endIndex = startIndex + modifiedStr.length();
		    }
		    // Both searches continue after the current closing tag, so each start is paired with
		    // the next end. The loop stops when either is missing.
		    startIndex = taxRequestString.indexOf(startTag,endIndex+endTag.length());
		    endIndex = taxRequestString.indexOf(endTag,endIndex+endTag.length());
        }
	    return taxRequestString;
	}
	
	/**
	 * Strips the filer's numbered private and government insurance entries, using each list's size
	 * as the count. A null list is skipped.
	 */
	private static String replaceTagsForSelfMAInsurance(String taxRequestString,MAStateInfo maStateInfo)
	{
		// Replacng Self Private Insurance List for self Insurance
		if(maStateInfo.getPrivateInsuranceMA() != null)
		{
			taxRequestString = maInsuranceTagsToReplace(taxRequestString,maStateInfo.getPrivateInsuranceMA().size(),
					"<privateInsuranceMA-","</privateInsuranceMA-");
		}
		// Replacng Self Government Insurance List for self Insurance
		if(maStateInfo.getGovernmentInsuranceMA() != null)
		{
			taxRequestString = maInsuranceTagsToReplace(taxRequestString,
					maStateInfo.getGovernmentInsuranceMA().size(),"<governmentInsuranceMA-","</governmentInsuranceMA-");
		}
		
		return taxRequestString;
	}

	/**
	 * The spouse counterpart, using the spouse lists and the spouse tag names.
	 */
	private static String replaceTagsForSpouseMAInsurance(String taxRequestString,MAStateInfo maStateInfo)
	{
		// Replacng Private Insurance List for Spouse Insurance
		if(maStateInfo.getSpousePrivateInsuranceMA() != null)
		{
			taxRequestString = maInsuranceTagsToReplace(taxRequestString,maStateInfo.getSpousePrivateInsuranceMA().size(),
			"<spousePrivateInsuranceMA-","</spousePrivateInsuranceMA-");
		}
		// Replacng Government Insurance List for Spouse Insurance
		if(maStateInfo.getSpouseGovernmentInsuranceMA() != null)
		{
			taxRequestString = maInsuranceTagsToReplace(taxRequestString,maStateInfo.getSpouseGovernmentInsuranceMA().size(),
			"<spouseGovernmentInsuranceMA-","</spouseGovernmentInsuranceMA-");
		}
		return taxRequestString;
	}

	/**
	 * For each index from 0 to listSize-1, removes the numbered element's content and then both of
	 * its tags. For example, listSize 2 with "<privateInsuranceMA-" removes the -0 and -1 entries.
	 * A missing pair is skipped. If the XML holds more entries than listSize, the extra ones
	 * remain.
	 */
	private static String maInsuranceTagsToReplace(String taxRequestString,int listSize,String start,String end)
	{
		for(int i=0; i<listSize ; i++)
		{
			String startTag = start+i+">";
			String endTag = end+i+">";
			int indexOfStartTag = taxRequestString.indexOf(startTag);
			int indexOfEndTag = taxRequestString.indexOf(endTag);
			if((indexOfStartTag != -1) && (indexOfEndTag != -1))
			{
				// Only the inner content is taken here. The start is moved past the opening tag,
				// and the tags are removed separately afterwards.
				String tagStr = taxRequestString.substring(indexOfStartTag + startTag.length(), indexOfEndTag);
				taxRequestString = taxRequestString.replaceFirst(Pattern.quote(tagStr), "");
				taxRequestString = taxRequestString.replaceFirst(startTag, "");
				taxRequestString = taxRequestString.replaceFirst(endTag, "");
			}
		}

		return taxRequestString;
	}

	/**
	 * Runs on the object before serialization and returns the same instance it was given. For an
	 * unmarried filer in MA, NC, AZ, MT or OH, it calls that state info's resetSpouseFields.
	 * Unlike postProcessXmlGenerated, these comparisons are case-sensitive, and a null state code
	 * matches none of them.
	 */
	public static IRTaxReturn preProcessXmlGenerated(IRTaxReturn taxReturn)
	{
		// This method is for deleting data before it was converted to XML.
		String stateCode = taxReturn.getFilingStateID();
		// At most one of these independent checks can match, since stateCode is compared with a
		// different literal in each.
		if("MA".equals(stateCode))
		{
			MAStateInfo maStateInfo = (MAStateInfo)taxReturn.getStateinfo();
			if(!taxReturn.getIsMarried())
			{
				maStateInfo.resetSpouseFields();
			}
		}
		if("NC".equals(stateCode))
		{
			NCStateInfo ncStateInfo = (NCStateInfo)taxReturn.getStateinfo();
			if(!taxReturn.getIsMarried())
			{
				ncStateInfo.resetSpouseFields();
			}
		}
		if("AZ".equals(stateCode))
		{
			AZStateInfo azStateInfo = (AZStateInfo)taxReturn.getStateinfo();
			if(!taxReturn.getIsMarried())
			{
				azStateInfo.resetSpouseFields();
			}
		}
		if("MT".equals(stateCode))
		{
			MTStateInfo mtStateInfo = (MTStateInfo)taxReturn.getStateinfo();
			if(!taxReturn.getIsMarried())
			{
				mtStateInfo.resetSpouseFields();
			}
		}
		if("OH".equals(stateCode))
		{
			OHStateInfo ohStateInfo = (OHStateInfo)taxReturn.getStateinfo();
			if(!taxReturn.getIsMarried())
			{
				ohStateInfo.resetSpouseFields();
			}
		}
		return taxReturn;
	}
}
