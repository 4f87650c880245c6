package com.dranetor.RodDNA.models;

import com.dranetor.RodDNA.options.ProgramOptionsXML;
import com.dranetor.RodDNA.util.NumberFormatter;
import com.dranetor.RodDNA.util.TableUtilities;

import java.util.StringTokenizer;

/**
 * Computes per-inch bending stress along one model row, using station diameters from valueArray
 * and weight tables from the program options.
 */
public class ModelsDeflectionsCalc
{
	protected ProgramOptionsXML opXML					= null;	
	protected ModelsXML memx							= null;
	protected Object[] valueArray						= null;
	protected int valueArrayLength						= 0;	
	protected TableUtilities tu;
	protected ModelsTableSorter sorter;
	
	//Constructor
	public ModelsDeflectionsCalc(ProgramOptionsXML optXML, ModelsTableSorter theSorter, ModelsXML theModelXML, int theValueArrayLength, Object[] theValueArray)
	{		
		opXML = optXML;
		tu=tu;
		memx=theModelXML;
	    valueArrayLength = theValueArrayLength;
	    valueArray = theValueArray;
	    sorter = theSorter;
	}			
	public int getTheStationIncrement(int row)
	{		
		// row is a view row; sorter.modelIndex maps it to the model row. Column 26 must hold an
		// Integer, and a zero increment makes the station-count divisions fail.
		return (Integer)memx.getDOMValue(sorter.modelIndex(row),ModelsDialog.STATION_INCREMENT_INDEX);
	}
	/**
	 * theFerruleIndex is one more than the size column read. An empty or "NONE" size (any case)
	 * weighs 0. The size minus the first option size indexes the table, e.g. first 10, size
	 * "13/64" gives index 3, which must lie inside the table.
	 */
	public double getFerruleWeight(int row, int theFerruleIndex,double[] theStandardFerruleWeights, double[] theTruncatedFerruleWeights)
	{
		String theFerruleSize="";	
		theFerruleSize=(String)memx.getDOMValue(sorter.modelIndex(row),theFerruleIndex-1);
		if (theFerruleSize.length()>=1)
		{
			if (theFerruleSize.toUpperCase().startsWith("NONE"))
				return 0;		
		}
		
		else return 0;//failsafe to avoid error

		String theFerruleType="";	
		theFerruleType=(String)memx.getDOMValue(sorter.modelIndex(row),14);
				
		//Get the first ferrule size from the program options; the weight arrays start at that size
		int theOptionIndex =Integer.parseInt(ModelsDialog.theColumnNames[12][ModelsDialog.COLUMN_OPTION_INDEX]);
		String sfs=opXML.getDOMCurrentValue(theOptionIndex);
		if (sfs.length()<1)
			return 0;// failsafe to avoid error
		int theFirstFerruleSize;
		// Only the number before '/' counts, so "10/64" gives 10.
		if (sfs.indexOf('/')!=-1)
			theFirstFerruleSize=Integer.parseInt(sfs.substring(0,sfs.indexOf('/')));
		else
			theFirstFerruleSize=Integer.parseInt(sfs);
		
		
		//get specified ferrule size
		int theSpecifiedFerruleSize;
		if (theFerruleSize.indexOf('/')!=-1)
			theSpecifiedFerruleSize=Integer.parseInt(theFerruleSize.substring(0,theFerruleSize.indexOf('/')));
		else
			theSpecifiedFerruleSize=Integer.parseInt(theFerruleSize);		
		
		// "TRUN" anywhere in the type, any case, selects the truncated table.
		if (theFerruleType.toUpperCase().indexOf("TRUN")!=-1)
			return theTruncatedFerruleWeights[theSpecifiedFerruleSize-theFirstFerruleSize];
		else			
			return theStandardFerruleWeights[theSpecifiedFerruleSize-theFirstFerruleSize];
	}
	/**
	 * With useRodLength the whole rod is treated as the action length.
	 */
	public int calculateDeflectionStresses(int row, int theGeometrySides, boolean useRodLength, boolean valuesAreDimensions, Object[][] detailArray, int detailArrayLength)
	{		
		int theRodLength=(Integer)memx.getDOMValue(sorter.modelIndex(row),ModelsDialog.ROD_LENGTH_INDEX);//Rod Length
		
		int theActionLength=(Integer)memx.getDOMValue(sorter.modelIndex(row),ModelsDialog.ACTION_LENGTH_INDEX);//Action Length
		if (useRodLength)
			theActionLength=theRodLength; 
		// Integer division drops a partial station, e.g. 86/5+1 = 18 stations.
		valueArrayLength=theActionLength/getTheStationIncrement(row)+1;//get dimension array length using number of stations and adding one for zero station
		
		int theLineWeight=(Integer)memx.getDOMValue(sorter.modelIndex(row),7);//Line Weight
		double theLineLength=(Integer)memx.getDOMValue(sorter.modelIndex(row),8);//Line Length
		double theLineCast=(Integer)memx.getDOMValue(sorter.modelIndex(row),9);//Line Cast
		double theFerrule1Location=(Double)memx.getDOMValue(sorter.modelIndex(row),15);//ferrule1Location
		double theFerrule2Location=(Double)memx.getDOMValue(sorter.modelIndex(row),16);//ferrule2Location
		double theFerrule3Location=(Double)memx.getDOMValue(sorter.modelIndex(row),17);//ferrule3Location
		
		double theTipImpactFactor=(Double)memx.getDOMValue(sorter.modelIndex(row),21);//Tip Impact factor
		double theBambooDensity=(Double)memx.getDOMValue(sorter.modelIndex(row),22);//Bamboo Density
		double theBambooInchWeight=(double)1/3*theBambooDensity;//Bamboo Inch Weight
		double theTipMultiplier=0;
		double theTipGuideWeight = ((Double)memx.getDOMValue(sorter.modelIndex(row),23)).doubleValue();//Tip Guide Weight
		
		//default standard ferrule weights, overridden by the program options
		double theStandardFerruleWeights[]={0.085,0.126,0.162,0.194,0.225,0.271,0.328,0.358,0.379,0.404,0.465,0.526,0.587,0.648,0.709,0.779,0.849};
		
		StringTokenizer sf;										
		// Tokens overwrite defaults from index 0; fewer tokens keep the remaining defaults, and
		// more than 17 overflow the array.
		sf = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.STANDARD_FERRULE_WEIGHTS_ROW),",");// use comma as token separators
		
		int j=0;           
		while (sf.hasMoreTokens())
		{	
	    	theStandardFerruleWeights[j++]=Double.parseDouble(sf.nextToken());   
		}
		
		//default truncated ferrule weights, overridden by the program options
		double theTruncatedFerruleWeights[]= {0.062,0.091,0.117,0.141,0.163,0.197,0.238,0.26,0.274,0.292,0.310,0.328,0.346,0.364,0.383,0.403,0.423};
		
		
		StringTokenizer tf;										
		tf = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.TRUNCATED_FERRULE_WEIGHTS_ROW),",");// use comma as token separators
		
		j=0;           
		while (tf.hasMoreTokens())
		{
			theTruncatedFerruleWeights[j++]=Double.parseDouble(tf.nextToken());   
		}
		
		//get ferrule weights
		double theFerrule1Weight=getFerruleWeight(row,12,theStandardFerruleWeights,theTruncatedFerruleWeights);	
		double theFerrule2Weight=getFerruleWeight(row,13,theStandardFerruleWeights,theTruncatedFerruleWeights);
		double theFerrule3Weight=getFerruleWeight(row,14,theStandardFerruleWeights,theTruncatedFerruleWeights);
		
		//default line weights, overridden by the program options
		double theLineWeights[]={166,217,285,359,439,509,587,668,779,859,939,1019,1099};
		
		StringTokenizer lw;										
		lw = new StringTokenizer(opXML.getDOMCurrentValue(ProgramOptionsXML.LINE_WEIGHTS_ROW),",");// use comma as token separators
		
		j=0;           
		while (lw.hasMoreTokens())
		{
			theLineWeights[j++]=Double.parseDouble(lw.nextToken().trim());
		}


		// assume 90 Yd length at full capacity for each line weight
		// need lineweight per inch
		for (int i=0;i<theLineWeights.length;i++)
		{
			// Example: 166/90/12 = 0.1537, times .00228571429 gives about 0.000351.
			theLineWeights[i]=theLineWeights[i]/90/12;
			theLineWeights[i]=theLineWeights[i]*.00228571429;
		}


		int theStationIncrement=getTheStationIncrement(row);
		int theDimensionsArrayLength=theActionLength/theStationIncrement+1;
		double theDimensionsValueArray[]=new double[theActionLength+theStationIncrement];
		
		
		//interpolate the station dimensions to one inch steps
		double Dia[]=new double[valueArrayLength + 2];
		double Factor[]=new double[valueArrayLength + 2];
		
		for (int i = 0; i < valueArrayLength; i++)	
			Dia[i]=(Double)valueArray[i];
		
		for (int i=1;i<valueArrayLength+1;i++)
		{
			// A zero diameter past the data repeats the previous one, giving a zero slope.
			if (Dia[i+1] == 0)
				Dia[i+1]=Dia[i];
			Factor[i]=(Dia[i+1] - Dia[i]) / theStationIncrement;

		}
		// Every index written here, and every inch read up to the rod length, must stay below 172.
		double OneInchDia[]=new double[172]; 
		System.out.println("theActionLength % theStationIncrement == "+theActionLength % theStationIncrement);
	
		// Subtracting the remainder ends on a whole block, e.g. action 86, increment 5: i runs 1,
		// 6, ..., 86 and writes up to inch 90.
		for (int i=1;i<theActionLength+theStationIncrement - (theActionLength % theStationIncrement);i+=theStationIncrement)//handles when stationincrement leaves remainder
		{
			for(j=0;j<theStationIncrement;j++)
				{
					OneInchDia[i+j]=((j*Factor[i/theStationIncrement + 1])+Dia[i/theStationIncrement + 1]);
					System.out.println(" i == "+i+" index == "+(i/theStationIncrement + 1));

				}
		}

						
		// Line weight is 1-based; values outside 1..13 fall outside the table.
		double LineInRod = theLineWeights[theLineWeight-1];//array index
		
		double LureWt=0;
		double LineOutWt = theLineCast  * 12 * LineInRod;
		double LineLureWt = LureWt + LineOutWt;

		//factors for rod area, moment of inertia and varnish by number of sides
		double areaFactor = 0;
		double geometryFactor = 0;
		double varnishFactor = 0;
					
		// Other side counts leave all factors 0, so section modulus is 0 and the stress loop stops
		// at once.
		switch (theGeometrySides)
		{
		
		case 8://octagon
			areaFactor=0.8284;
			//MOI factor
			geometryFactor=.1095;
			varnishFactor=.4142;
			break;

		case 7://septagon
			areaFactor=.7573;
			//MOI factor
			geometryFactor=.09662;
			varnishFactor=.4565;
			break;

		
		case 6://hexagon
			areaFactor=.8663;
			//MOI factor
			geometryFactor=.12;
			varnishFactor=.5773;
			break;
			
		case 5://pentagon
			areaFactor=.7267;
			geometryFactor=.0956;
			varnishFactor=.6498;
			break;
		
		case 4://square
			areaFactor=1.0;
			geometryFactor=.1667;
			varnishFactor=1.0;
			break;

		default:
			break;
		}

		// Index 0 is unused; inches run 1..theRodLength.
		double Area[]=new double[theRodLength+1]; 
		double BambooWt[]=new double[theRodLength + 1]; 
		double MOI[]=new double[theRodLength + 1]; 
		double SectionMod[]=new double[theRodLength + 1]; 
		double Varnish[]=new double[theRodLength+1]; 
		double TotalSegWt[]=new double[theRodLength + 1]; 
		double TotalMomentSumSegment[]=new double[theRodLength + 1]; 
		double StressData[]=new double[theActionLength + 1]; 

		for (int i=1;i<theRodLength+1;i++)
		{
			Area[i]=(areaFactor*Math.pow(OneInchDia[i],2));//the 2 means square

			//Find Bamboo Weight 
			if(OneInchDia[i]<.18)
				BambooWt[i]=Area[i]*theBambooDensity;
			else
				BambooWt[i]=Area[i]*theBambooDensity*.88;//deduct 12 percent for delamination

			MOI[i]=(geometryFactor/2*Math.pow(OneInchDia[i],4));
			SectionMod[i]=geometryFactor*Math.pow(OneInchDia[i],3);
			
			Varnish[i]=varnishFactor*theGeometrySides*OneInchDia[i]*0.0015*0.663;
		}
		
		//add the ferrule weights at the ferrule locations
		Double loc = new Double(theFerrule1Location);
		BambooWt[loc.intValue()+1]=BambooWt[loc.intValue()+1]+theFerrule1Weight;

		loc = new Double(theFerrule2Location);
		BambooWt[loc.intValue()+1]=BambooWt[loc.intValue()+1]+theFerrule2Weight;

		loc = new Double(theFerrule3Location);
		BambooWt[loc.intValue()+1]=BambooWt[loc.intValue()+1]+theFerrule3Weight;
		
		double RodMomentSum=0;
		double Accel=theTipImpactFactor;
					
		for (int i=0;i<theActionLength+1;i++)
			TotalSegWt[i]=0;

		for(int i=1;i<theActionLength+1;i++)
		{
			TotalSegWt[i]=BambooWt[i]+LineInRod+Varnish[i];
		}

		//sum the moments of the segments and the stress at each segment
		for(int i=1;i<theActionLength+1;i++)
		{
			// RodMomentSum is never reset, so it sums weights times lever arms, e.g. at i=3 it
			// holds (3w1+2w2+w3)*Accel.
			for(j=1;j<i+1;j++)
			{
				RodMomentSum=RodMomentSum+TotalSegWt[j]*Accel;
			}
			TotalMomentSumSegment[i]=RodMomentSum+LineLureWt*Accel*i;
			// Stops before dividing by a zero section modulus; later stations keep 0.
			if (SectionMod[i]==0)
				break;
			StressData[i]=TotalMomentSumSegment[i]/SectionMod[i];
		}
		System.out.println(" LineInRod == "+NumberFormatter.getDoubleString(LineInRod));
		System.out.println(" LineLureWt == "+NumberFormatter.getDoubleString(LineLureWt));

		double X[]=new double[theActionLength+1]; 
		double Y[]=new double[theActionLength+1]; 
		double DX[]=new double[theActionLength+1];  
		double DY[]=new double[theActionLength+1]; 
		double H=1;
		// The first segment counts only half a step.
		DX[0]=H/2; 

		for(int i=1;i<theActionLength+1;i++)
		{
			DX[i]=H;
			X[i]=X[i]+DX[i];
			Y[i]=0;
			DY[i]=0;
		}

		//arrays ordered from butt to tip
		double MOI_inv[]=new double[theActionLength+1];
		double SectionMod_inv[]=new double[theActionLength+1]; 
		double Mass_inv[]=new double[theActionLength+1];
		double Theta[]=new double[theActionLength+1];
		double ButtToTipStress[]=new double[theActionLength+1];
		
		// Index i maps to (theActionLength+1)-i, e.g. length 84: i=1 reads 84.
		for(int i=1;i<theActionLength+1;i++) 
		{
			Theta[i]=0;
			Mass_inv[i]=TotalSegWt[(theActionLength+1)-i];
			MOI_inv[i]=geometryFactor/2*Math.pow(OneInchDia[(theActionLength+1)-i],4);
			SectionMod_inv[i]=geometryFactor*Math.pow(OneInchDia[(theActionLength+1)-i],3);
		}
		double Sum=0;
		double MOE=4.6;

		double M[]=new double[theActionLength+1];

		double Igrand[]=new double[theActionLength+1]; 

		//iterate the deflection curve
		for(int K=0;K<10;K++)
		{
			for(int i=1;i<theActionLength+1;i++)
			{
				Sum=0;         
				for(int J=i;J<theActionLength+1;J++)
				{
					// Moment at i from every mass between i and the far end, through both its
					// horizontal and vertical lever arms.
					Sum=Sum+Mass_inv[J]*Accel*(X[J]-X[i])*Math.cos(Theta[i])+Mass_inv[J]*(Y[J]-Y[i])*Math.sin(Theta[i]);
				}

				// The line-and-lure load acts half a step beyond the last point.
				M[i]=Sum+LineLureWt*Accel*(X[theActionLength]+( (H/2)*Math.cos(Theta[theActionLength]) )-X[i])*Math.cos(Theta[i]);
				ButtToTipStress[i]=M[i]/SectionMod_inv[i];
				Igrand[i] = M[i]/(MOE*Math.pow(10,6)*16*MOI_inv[i]);
				
				// Written back in the original order, replacing the earlier stress values.
				StressData[(theActionLength+1)-i]=ButtToTipStress[i];
			}
							
							
			Sum=0;
			for(int i=1;i<theActionLength+1;i++)
			{
				Sum=Sum+(Igrand[i]*Math.pow(1/Math.cos(Theta[i]),3)*DX[i]);//Igrand times the cube of the secant times DX
				// The running integral is the slope, so its arctangent gives the angle.
				Theta[i]=Math.atan(Sum);
			}
			//Calculate the X,Y components for each segment
			for(int i=1;i<theActionLength+1;i++)

			{

				if (i==1)
					{
						// Exact chord of an arc of constant curvature between the two angles.
						DX[i]=(H/2)*(Math.sin(Theta[1])-Math.sin(0))/(Theta[1]-0);            //Theta(i-1) is Theta(0)
						DY[i]=(H/2)*((Math.cos(0)-Math.cos(Theta[1])))/(Theta[1]-0);            //Theta(0) is zero
					}

				else{
						DX[i]=(H*((Math.sin(Theta[i])-Math.sin(Theta[i-1])))/(Theta[i]-Theta[i-1]));
						DY[i]=H*((Math.cos(Theta[i-1])-Math.cos(Theta[i])))/(Theta[i]-Theta[i-1]);
				}
			}

			double DeflectDataX[]=new double[theActionLength+1];
			double DeflectDataY[]=new double[theActionLength+1];

			for(int i=1;i<theActionLength+1;i++)
			{
				// The origin X[0], Y[0] stays 0, so positions are cumulative sums.
				X[i]=(X[i-1] + DX[i]);
				Y[i]=(Y[i-1] + DY[i]);
													
				DeflectDataX[i]=X[i];
				DeflectDataY[i]=Y[i];
			}

		}
		for(int i=0;i<theActionLength;i++)
		{
		}
		// Assigning the parameter does not reach the caller; only the return value does.
		detailArrayLength =theActionLength;
		return detailArrayLength;
	}	
}
