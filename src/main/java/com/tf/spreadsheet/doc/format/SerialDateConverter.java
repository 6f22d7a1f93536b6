package com.tf.spreadsheet.doc.format;

import java.util.Calendar;
import java.util.GregorianCalendar;

import lombok.SneakyThrows;

/** Converts between serial dates, date-time values, and more typical fields. */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SerialDateConverter {
	
	public static double hmsToFraction(int hour, int minute, int second) {
		return hmsmsToFraction(hour, minute, second, 0);
	}
	
	public static final double hmsmsToFraction(final int hour, final int minute, final int second, final int millisecond) {
		// Milliseconds since midnight are divided by the 86,400,000 ms in a day, so 12:00:00.000
		// gives 0.5. Values past a day are not wrapped, so hour 24 gives 1.0.
		return (hour * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000 + millisecond) / (double) (24*60*60*1000);
	}
		
	/** Convert calendar to serial date value, default to 1900 base year. */
	@SneakyThrows
	public static double calendarToSerial(Calendar cal) {
		// @SneakyThrows lets SerialNumberConversionException escape without a throws clause.
		return calendarToSerial(false, cal);
	}
	
	/** Convert date to serial date value with specified base year; an invalid date gives <tt>0.0</tt>. */
	public static double dateToSerial(boolean is1904, int year, int month, int day) {
		// Unlike dateTimeToSerial, a bad date gives 0.0 here. That is also the serial of January
		// 1, 1904 in the 1904 base.
		try {
			return is1904 ? toSerial1904(year, month, day) : toSerial1900(year, month, day);
		} catch (SerialNumberConversionException ignore) {
			return 0.0;
		}
	}
	
	/** Convert date-time to serial date value with specified base year. */
	@SneakyThrows
	public static double dateTimeToSerial(boolean is1904, int year, int month, int day, int hour, int min, int sec, int ms) {
		return is1904 ? toSerial1904(year, month, day) + hmsmsToFraction(hour, min, sec, ms) :
			toSerial1900(year, month, day) + hmsmsToFraction(hour, min, sec, ms);
	}
	
	/** Convert calendar to serial date value with specified base year. */
	@SneakyThrows
	public static double calendarToSerial(boolean is1904, Calendar cal) {
		// Calendar.MONTH is zero-based, so +1 gives 1 to 12.
		return dateTimeToSerial(is1904, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
			cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal.get(Calendar.MILLISECOND));
	}
	
	/**
	 * These 30 lengths repeat as a cycle, and the loops wrap from index 29 back to 0. One cycle is
	 * 30 * 354 + 11 = 10631 days.
	 */
	private static final int[] yearLengths = {
		354, 355, 354, 354, 355, 354, 355, 354, 354, 355,
		354, 354, 355, 354, 354, 355, 354, 355, 354, 354,
		355, 354, 354, 355, 354, 355, 354, 354, 355, 354,
	};
	/**
	 * There are only 11 lengths, alternating 30 and 29 and summing to 325. Month 12 takes the
	 * rest: 29 days in a 354-day year and 30 in a 355-day year.
	 */
	private static final int[] monthLengths = {
		30, 29, 30, 29, 30, 29, 30, 29, 30, 29, 30
	};
	
	/** Day offsets at which each month starts, one row of twelve months per year. */
	private static final int[][] cumulativeDays = {
		{0, 0, 0, 0, 0, 0, 0, 0, 3, 33, 62, 92},
		{121, 150, 180, 210, 239, 268, 298, 328, 358, 387, 417, 446},
		{475, 505, 534, 563, 593, 622, 652, 682, 712, 741, 771, 801},
		{830, 859, 889, 918, 947, 977, 1006, 1036, 1066, 1095, 1125, 1155},
		{1185, 1214, 1243, 1273, 1302, 1331, 1361, 1390, 1420, 1449, 1479, 1509},
		{1539, 1568, 1598, 1627, 1657, 1686, 1715, 1745, 1774, 1804, 1833, 1863},
		{1893, 1922, 1952, 1982, 2011, 2041, 2070, 2099, 2129, 2158, 2188, 2217},
		{2247, 2276, 2306, 2336, 2365, 2395, 2425, 2454, 2483, 2513, 2542, 2572},
		{2601, 2631, 2660, 2690, 2719, 2749, 2779, 2808, 2838, 2867, 2897, 2926},
		{2956, 2985, 3015, 3044, 3074, 3103, 3133, 3162, 3192, 3222, 3251, 3281},
		{3311, 3340, 3369, 3399, 3428, 3457, 3487, 3516, 3546, 3576, 3606, 3635},
		{3665, 3695, 3724, 3753, 3783, 3812, 3841, 3871, 3900, 3930, 3960, 3989},
		{4019, 4049, 4079, 4108, 4137, 4167, 4196, 4225, 4255, 4284, 4314, 4343},
		{4373, 4403, 4433, 4462, 4492, 4521, 4551, 4580, 4609, 4639, 4668, 4698},
		{4727, 4757, 4787, 4817, 4846, 4876, 4905, 4935, 4964, 4993, 5023, 5052},
		{5082, 5111, 5141, 5171, 5200, 5230, 5260, 5289, 5319, 5348, 5377, 5407},
		{5436, 5466, 5495, 5525, 5554, 5584, 5614, 5643, 5673, 5702, 5732, 5761},
		{5791, 5820, 5850, 5879, 5909, 5938, 5968, 5997, 6027, 6057, 6086, 6116},
		{6145, 6175, 6204, 6234, 6263, 6293, 6322, 6352, 6381, 6411, 6440, 6470},
		{6500, 6529, 6559, 6588, 6618, 6647, 6677, 6706, 6735, 6765, 6794, 6824},
		{6854, 6883, 6913, 6943, 6972, 7002, 7031, 7061, 7090, 7119, 7149, 7178},
		{7208, 7237, 7267, 7297, 7327, 7356, 7386, 7415, 7445, 7474, 7503, 7533},
		{7562, 7592, 7621, 7651, 7681, 7711, 7740, 7770, 7799, 7829, 7858, 7887},
		{7917, 7946, 7975, 8005, 8035, 8064, 8094, 8124, 8154, 8183, 8213, 8242},
		{8271, 8301, 8330, 8360, 8389, 8419, 8448, 8478, 8508, 8537, 8567, 8597},
		{8626, 8655, 8685, 8714, 8744, 8773, 8803, 8832, 8862, 8891, 8921, 8951},
		{8980, 9010, 9039, 9069, 9098, 9128, 9157, 9187, 9216, 9246, 9275, 9305},
		{9334, 9364, 9394, 9423, 9453, 9482, 9512, 9541, 9571, 9600, 9629, 9659},
		{9688, 9718, 9748, 9777, 9807, 9837, 9866, 9896, 9925, 9955, 9984, 10013},
		{10043, 10072, 10102, 10131, 10161, 10191, 10221, 10250, 10280, 10309, 10339, 10368},
		{10397, 10427, 10456, 10486, 10515, 10545, 10575, 10605, 10634, 10664, 10693, 10723},
		{10752, 10781, 10811, 10840, 10869, 10899, 10929, 10958, 10988, 11018, 11048, 11077},
		{11107, 11136, 11165, 11195, 11224, 11253, 11283, 11313, 11342, 11372, 11402, 11432},
		{11461, 11491, 11520, 11549, 11579, 11608, 11637, 11667, 11696, 11726, 11756, 11786},
		{11815, 11845, 11874, 11904, 11933, 11963, 11992, 12022, 12051, 12080, 12110, 12140},
		{12169, 12199, 12229, 12258, 12288, 12317, 12347, 12376, 12406, 12435, 12465, 12494},
		{12523, 12553, 12583, 12612, 12642, 12672, 12701, 12731, 12760, 12790, 12819, 12849},
		{12878, 12907, 12937, 12966, 12996, 13026, 13055, 13085, 13115, 13144, 13174, 13203},
		{13233, 13262, 13291, 13321, 13350, 13380, 13409, 13439, 13469, 13498, 13528, 13558},
		{13587, 13617, 13646, 13675, 13705, 13734, 13763, 13793, 13823, 13852, 13882, 13912},
		{13942, 13971, 14001, 14030, 14059, 14089, 14118, 14147, 14177, 14207, 14236, 14266},
		{14296, 14326, 14355, 14385, 14414, 14443, 14473, 14502, 14531, 14561, 14590, 14620},
		{14650, 14680, 14709, 14739, 14769, 14798, 14827, 14857, 14886, 14915, 14945, 14974},
		{15004, 15034, 15063, 15093, 15123, 15152, 15182, 15211, 15241, 15270, 15300, 15329},
		{15358, 15388, 15417, 15447, 15477, 15506, 15536, 15566, 15595, 15625, 15654, 15684},
		{15713, 15742, 15772, 15801, 15831, 15860, 15890, 15920, 15949, 15979, 16009, 16038},
		{16068, 16097, 16127, 16156, 16185, 16215, 16244, 16274, 16303, 16333, 16363, 16392},
		{16422, 16452, 16481, 16511, 16540, 16569, 16599, 16628, 16658, 16687, 16717, 16746},
		{16776, 16806, 16836, 16865, 16895, 16924, 16953, 16983, 17012, 17041, 17071, 17100},
		{17130, 17160, 17190, 17220, 17249, 17279, 17308, 17337, 17367, 17396, 17425, 17455},
		{17484, 17514, 17544, 17574, 17603, 17633, 17663, 17692, 17721, 17751, 17780, 17809},
		{17839, 17868, 17898, 17928, 17957, 17987, 18017, 18046, 18076, 18105, 18135, 18164},
		{18193, 18223, 18252, 18282, 18311, 18341, 18371, 18401, 18430, 18460, 18489, 18519},
		{18548, 18577, 18607, 18636, 18666, 18695, 18725, 18755, 18784, 18814, 18843, 18873},
		{18903, 18932, 18962, 18991, 19020, 19050, 19079, 19109, 19138, 19168, 19197, 19227},
		{19257, 19286, 19316, 19346, 19375, 19405, 19434, 19463, 19493, 19522, 19552, 19581},
		{19611, 19641, 19670, 19700, 19730, 19759, 19789, 19818, 19847, 19877, 19906, 19935},
		{19965, 19995, 20024, 20054, 20084, 20114, 20143, 20173, 20202, 20231, 20261, 20290},
		{20319, 20349, 20378, 20408, 20438, 20468, 20497, 20527, 20557, 20586, 20615, 20645},
		{20674, 20703, 20733, 20762, 20792, 20822, 20851, 20881, 20911, 20940, 20970, 20999},
		{21029, 21058, 21087, 21117, 21146, 21176, 21205, 21235, 21265, 21295, 21324, 21354},
		{21383, 21413, 21442, 21471, 21501, 21530, 21560, 21589, 21619, 21649, 21678, 21708},
		{21738, 21767, 21797, 21826, 21855, 21885, 21914, 21944, 21973, 22003, 22032, 22062},
		{22092, 22121, 22151, 22180, 22210, 22239, 22269, 22298, 22328, 22357, 22387, 22416},
		{22446, 22475, 22505, 22535, 22564, 22594, 22623, 22653, 22683, 22712, 22741, 22771},
		{22800, 22829, 22859, 22889, 22918, 22948, 22978, 23007, 23037, 23067, 23096, 23125},
		{23155, 23184, 23213, 23243, 23272, 23302, 23332, 23362, 23391, 23421, 23451, 23480},
		{23509, 23539, 23568, 23597, 23627, 23656, 23686, 23716, 23745, 23775, 23805, 23835},
		{23864, 23893, 23923, 23952, 23981, 24011, 24040, 24070, 24099, 24129, 24159, 24189},
		{24218, 24248, 24277, 24307, 24336, 24365, 24395, 24424, 24454, 24483, 24513, 24543},
		{24572, 24602, 24632, 24661, 24691, 24720, 24749, 24779, 24808, 24838, 24867, 24897},
		{24926, 24956, 24986, 25015, 25045, 25074, 25104, 25133, 25163, 25192, 25222, 25251},
		{25281, 25310, 25340, 25369, 25399, 25429, 25458, 25488, 25517, 25547, 25576, 25606},
		{25635, 25665, 25694, 25724, 25753, 25783, 25812, 25842, 25872, 25901, 25931, 25960},
		{25990, 26019, 26049, 26078, 26107, 26137, 26166, 26196, 26226, 26256, 26285, 26315},
		{26345, 26374, 26403, 26433, 26462, 26491, 26521, 26550, 26580, 26610, 26639, 26669},
		{26699, 26729, 26758, 26787, 26817, 26846, 26875, 26905, 26934, 26964, 26993, 27023},
		{27053, 27083, 27112, 27142, 27171, 27201, 27230, 27259, 27289, 27318, 27348, 27377},
		{27407, 27437, 27466, 27496, 27526, 27555, 27585, 27614, 27643, 27673, 27702, 27732},
		{27761, 27791, 27820, 27850, 27880, 27910, 27939, 27969, 27998, 28027, 28057, 28086},
		{28116, 28145, 28175, 28204, 28234, 28264, 28293, 28323, 28352, 28382, 28411, 28441},
		{28470, 28500, 28529, 28559, 28588, 28618, 28647, 28677, 28707, 28736, 28766, 28795},
		{28825, 28854, 28884, 28913, 28943, 28972, 29002, 29031, 29061, 29090, 29120, 29150},
		{29179, 29209, 29238, 29268, 29297, 29327, 29356, 29385, 29415, 29444, 29474, 29504},
		{29533, 29563, 29593, 29622, 29652, 29681, 29711, 29740, 29769, 29799, 29828, 29858},
		{29887, 29917, 29947, 29977, 30006, 30036, 30065, 30095, 30124, 30153, 30183, 30212},
		{30242, 30271, 30301, 30331, 30361, 30390, 30420, 30449, 30479, 30508, 30537, 30567},
		{30596, 30625, 30655, 30685, 30714, 30744, 30774, 30804, 30833, 30863, 30892, 30921},
		{30951, 30980, 31009, 31039, 31069, 31098, 31128, 31158, 31187, 31217, 31246, 31276},
		{31305, 31335, 31364, 31394, 31423, 31453, 31482, 31512, 31541, 31571, 31601, 31630},
		{31660, 31689, 31719, 31748, 31778, 31807, 31837, 31866, 31896, 31925, 31955, 31984},
		{32014, 32044, 32073, 32103, 32132, 32162, 32191, 32221, 32250, 32279, 32309, 32338},
		{32368, 32398, 32427, 32457, 32487, 32516, 32546, 32575, 32605, 32634, 32663, 32693},
		{32722, 32752, 32781, 32811, 32841, 32871, 32900, 32930, 32959, 32989, 33018, 33047},
		{33077, 33106, 33136, 33165, 33195, 33225, 33254, 33284, 33314, 33343, 33373, 33402},
		{33431, 33461, 33490, 33519, 33549, 33579, 33608, 33638, 33668, 33698, 33727, 33757},
		{33786, 33815, 33845, 33874, 33903, 33933, 33963, 33992, 34022, 34052, 34081, 34111},
		{34141, 34170, 34199, 34229, 34258, 34287, 34317, 34346, 34376, 34406, 34436, 34465},
		{34495, 34524, 34554, 34583, 34613, 34642, 34671, 34701, 34730, 34760, 34790, 34819},
		{34849, 34879, 34908, 34938, 34967, 34997, 35026, 35056, 35085, 35114, 35144, 35173},
		{35203, 35233, 35262, 35292, 35321, 35351, 35381, 35410, 35440, 35469, 35499, 35528},
		{35557, 35587, 35616, 35646, 35675, 35705, 35735, 35765, 35794, 35824, 35853, 35883},
		{35912, 35941, 35971, 36000, 36030, 36059, 36089, 36119, 36148, 36178, 36208, 36237},
		{36267, 36296, 36326, 36355, 36384, 36414, 36443, 36473, 36503, 36533, 36563, 36592},
		{36622, 36651, 36680, 36710, 36739, 36768, 36797, 36827, 36857, 36887, 36917, 36946},
		{36976, 37006, 37035, 37064, 37094, 37123, 37152, 37181, 37211, 37241, 37271, 37300},
		{37330, 37360, 37389, 37419, 37448, 37478, 37507, 37536, 37566, 37595, 37625, 37654},
		{37684, 37714, 37743, 37773, 37803, 37832, 37862, 37891, 37920, 37950, 37979, 38009},
		{38038, 38068, 38097, 38127, 38157, 38186, 38216, 38245, 38275, 38305, 38334, 38364},
		{38393, 38422, 38452, 38481, 38511, 38540, 38570, 38600, 38629, 38659, 38689, 38718},
		{38748, 38777, 38806, 38836, 38865, 38895, 38924, 38954, 38984, 39013, 39043, 39073},
		{39102, 39132, 39161, 39190, 39220, 39249, 39278, 39308, 39338, 39368, 39397, 39427},
		{39457, 39486, 39516, 39545, 39574, 39604, 39633, 39662, 39692, 39722, 39751, 39781},
		{39811, 39840, 39870, 39900, 39929, 39958, 39988, 40017, 40047, 40076, 40106, 40135},
		{40165, 40194, 40224, 40254, 40283, 40313, 40342, 40372, 40401, 40431, 40460, 40489},
		{40519, 40548, 40578, 40608, 40638, 40667, 40697, 40726, 40756, 40785, 40815, 40844},
		{40873, 40903, 40932, 40962, 40992, 41021, 41051, 41081, 41110, 41140, 41169, 41199},
		{41228, 41257, 41287, 41316, 41346, 41375, 41405, 41435, 41464, 41494, 41524, 41553},
		{41582, 41612, 41641, 41671, 41700, 41730, 41759, 41789, 41818, 41848, 41878, 41907},
		{41937, 41966, 41996, 42025, 42055, 42084, 42114, 42143, 42173, 42202, 42232, 42261},
		{42291, 42321, 42350, 42380, 42410, 42439, 42468, 42498, 42527, 42557, 42586, 42615},
		{42645, 42675, 42704, 42734, 42764, 42794, 42823, 42852, 42882, 42911, 42940, 42970},
		{42999, 43029, 43058, 43088, 43118, 43148, 43177, 43207, 43236, 43266, 43295, 43324},
		{43354, 43383, 43413, 43442, 43472, 43502, 43532, 43561, 43591, 43620, 43650, 43679},
		{43708, 43738, 43767, 43797, 43826, 43856, 43886, 43915, 43945, 43975, 44004, 44034},
		{44063, 44092, 44122, 44151, 44181, 44210, 44240, 44269, 44299, 44329, 44358, 44388},
		{44417, 44447, 44476, 44506, 44535, 44565, 44594, 44624, 44653, 44683, 44712, 44742},
		{44772, 44801, 44831, 44860, 44890, 44920, 44949, 44978, 45008, 45037, 45067, 45096},
		{45126, 45155, 45185, 45215, 45245, 45274, 45304, 45333, 45362, 45392, 45421, 45450},
		{45480, 45509, 45539, 45569, 45599, 45628, 45658, 45688, 45717, 45746, 45776, 45805},
		{45834, 45864, 45893, 45923, 45953, 45983, 46012, 46042, 46071, 46101, 46130, 46160},
		{46189, 46218, 46248, 46277, 46307, 46337, 46366, 46396, 46426, 46455, 46485, 46514},
		{46544, 46573, 46602, 46632, 46661, 46691, 46720, 46750, 46780, 46809, 46839, 46869},
		{46898, 46928, 46957, 46987, 47016, 47045, 47075, 47104, 47134, 47163, 47193, 47223},
		{47252, 47282, 47311, 47341, 47370, 47400, 47429, 47459, 47488, 47518, 47547, 47577}
	};
	
	/**
	 * For a serial day count return the year in a calendar of 354 and 355 day years.
	 */
	public static final int yearFromDay(final boolean is1904, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		// The serial is offset by 2714 days, plus 1461 for the 1904 base, before the year table is
		// walked.
		int d = date + 2714;
		if (is1904) {
			d = d + 1461;
		}
		// Serial 60 has no place in this count and is rejected. Serials below 60 move up one to
		// line up with those above 60, which include day 60. The check and the shift apply to 1904
		// serials too.
		if (date == 60) {
			throw new SerialNumberConversionException();
		} else if (date < 60) {
			d = d + 1;
		}
		// A d below 354 gives 1310.
		int year = 1310;
		int i = 0;
		// Each step consumes one year, cycling through the 30 lengths, so the loop runs about date
		// / 354 times.
		while (d >= yearLengths[i]) {
			d = d - yearLengths[i];
			year = year + 1;
			if (i < 29) {
				i = i + 1;
			} else {
				i = 0;
			}
		}
		return year;
	}
	
	/**
	 * Only the fraction of the serial is used, so 0.75 becomes 64,800,000 ms. Modes 0, 1 and 2
	 * round half up to seconds, tenths and hundredths. Any other mode keeps the truncated
	 * milliseconds.
	 */
	private static long roundSerialMillis(double serialVal, int ttRoundingMode) {
		// The cast truncates toward zero, so for a negative serial the fraction and ms are
		// negative too.
		long ms = (long) ((serialVal - (long) serialVal) * 8.64E07);
		if (ttRoundingMode == 0) {
			// round to whole seconds
			final long mod = ms % 1000;
			// Rounding up can reach 86,400,000 when the fraction is within half a unit of a whole
			// day. The day part is never adjusted here.
			if (mod >= 500) {
				ms += (1000 - mod);
			} else {
				ms -= mod;
			}
		} else if (ttRoundingMode == 1) {
			// round to tenths of a second
			final long mod = ms % 100;
			if (mod >= 50) {
				ms += (100 - mod);
			} else {
				ms -= mod;
			}
		} else if (ttRoundingMode == 2) {
			// round to hundredths of a second
			final long mod = ms % 10;
			if (mod >= 5) {
				ms += (10 - mod);
			} else {
				ms -= mod;
			}
		}
		return ms;
	}
	
	/** Whether the serial date, relative to a 1900 base year, falls on a Saturday or Sunday. */
	public static boolean isWeekend(double num) {
		return isWeekend(false, num);
	}
	
	/** Whether the serial date falls on a Saturday or Sunday. */
	public static boolean isWeekend(boolean is1904, double num) {
		int weekday = dayOfWeek(is1904, num);
		// 0 and 6 are Sunday and Saturday in dayOfWeek's numbering.
		return weekday == 0 || weekday == 6;
	}
	
	/**
	 * Get the number of days in a month.
	 * 
	 * @param year4Digits the year
	 * @param month the month: <tt>1</tt> for Jan to <tt>12</tt> for Dec.
	 * @return the number of days in a month
	 */
	public static int daysInMonth(int year4Digits, int month, boolean is1904Date) {
		// A month's last day is the day before the first of the next month, and December moves to
		// January of the next year. February 1900 in the 1900 base gives 61 - 1 = 60, so 29.
		month += 1;
		if (month > 12) {
			month = 1;
			year4Digits += 1;
		}
		int[] fields = null;
		try {
			fields = is1904Date ? serialToFields1904(toSerial1904(year4Digits, month, 1) - 1) :
				serialToFields1900(toSerial1900(year4Digits, month, 1) - 1);
		} catch (Exception e) {
			// fields stays null
		}
		return fields[3];
	}
	
	/**
	 * Return the day of the week from a serial day count. Sunday is 0, Saturday is 6.
	 * 
	 * @param is1904 is 1904 date
	 * @param num the serial value
	 */
	public static int dayOfWeek(boolean is1904, double num) {
		// Example: serial 7 in the 1900 base gives (7 + 6) % 7 = 6, Saturday. Serial 0 in the 1904
		// base gives 5, Friday.
		long date = (long) num; /* get number part */
		if (is1904) {
			date += 5;
		} else {
			date += 6;
		}
		// Java's % keeps the sign of the dividend, so a negative result needs the +7 to land in
		// 0..6. For example, 1904 serial -6 gives -1, then 6.
		date = date % 7;
		if (date < 0) {
			date += 7;
		}
		return (int) date;
	}
	
	/**
	 * Return the month from a serial day count in a calendar of 354 and 355 day years.
	 * The first month is 1, the last is 12.
	 * 
	 * @param is1904 is 1904 date
	 * @param date the serial date
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static final int monthFromDay(final boolean is1904, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		int d = date + 2714;
		if (is1904) {
			d += 1461;
		}
		if (date == 60) {
			throw new SerialNumberConversionException();
		} else if (date < 60) {
			d += 1;
		}
		int i = 0;
		while (d >= yearLengths[i]) {
			d -= yearLengths[i];
			if (i < 29) {
				i = i + 1;
			} else {
				i = 0;
			}
		}
		i = 0;
		// After the year loop, d is the zero-based day within the year. For d = 330, all 11 months
		// (325 days) are passed, giving month 12.
		while (i < 11) {
			if (d >= monthLengths[i]) {
				d -= monthLengths[i];
				i = i + 1;
			} else {
				break;
			}
		}
		return i + 1;
	}
	
	/**
	 * Convert serial number to an array of fields.
	 * <ol>
	 * <li>0: <tt>0</tt> for a year before Christ, <tt>1</tt> otherwise</li>
	 * <li>1: year</li>
	 * <li>2: month; <tt>1</tt> to <tt>12</tt></li>
	 * <li>3: day of month</li>
	 * </ol>
	 * @param is1904 whether the serial date is a 1904 or 1900 date
	 * @throws SerialNumberConversionException if date is out of acceptable range:
	 * at most <tt>2957003</tt> for 1904 dates or <tt>0</tt> to <tt>2958465</tt> for 1900 dates
	 */
	public static int[] serialToFields(final boolean is1904, final double serialNumber) throws SerialNumberConversionException {
		if (!isValidSerial(is1904, serialNumber)) {
			throw new SerialNumberConversionException();
		}
		return is1904 ? serialToFields1904(serialNumber) : serialToFields1900(serialNumber);
	}
	
	/** Convert a serial date value with specified base year to a calendar. */
	public static Calendar serialToCalendar(final boolean is1904, final double serialNumber) throws SerialNumberConversionException {
		if (!isValidSerial(is1904, serialNumber)) {
			throw new SerialNumberConversionException();
		}
		int[] fields;
		if (is1904) {
			fields = serialToFields1904(serialNumber);
		} else {
			fields = serialToFields1900(serialNumber);
		}
		// The time is rounded to whole seconds before splitting, so 43,200,499 ms gives
		// 12:00:00.000.
		long millis = roundSerialMillis(serialNumber, 0);
		int minutes = (int) (millis / (60 * 1000));
		int rest = (int) (millis % (60 * 1000));
		int[] time = { minutes / 60, minutes % 60, rest / 1000, rest % 1000 };
		Calendar cal = Calendar.getInstance();
		// ERA is set separately because fields[1] holds a positive year in both eras.
		if (fields[0] == 0) {
			cal.set(Calendar.ERA, GregorianCalendar.BC);
		} else {
			cal.set(Calendar.ERA, GregorianCalendar.AD);
		}
		// Calendar months start at 0. The six-argument set leaves MILLISECOND alone, so it is set
		// on the next line.
		cal.set(fields[1], fields[2] - 1, fields[3], time[0], time[1], time[2]);
		cal.set(Calendar.MILLISECOND, time[3]);
		return cal;
	}
	
	/**
	 * Return the hour of a serial time value. Hour is <tt>0</tt> to <tt>23</tt> based.
	 */
	public static final int hoursOfSerial(int ttRoundingMode, double num) {
		// Example: 0.75 rounds to 64,800,000 ms, which is 1080 minutes and hour 18.
		return (int) (roundSerialMillis(num, ttRoundingMode) / (60 * 1000)) / 60;
	}
	
	/**
	 * Return the millisecond part of a serial time value. Millisecond is <tt>0</tt> to
	 * <tt>999</tt> based.
	 */
	public static final int millisOfSerial(int ttRoundingMode, double num) {
		// Taking % 60000 first does not change the result, since 60000 is a multiple of 1000.
		return (int) (roundSerialMillis(num, ttRoundingMode) % (60 * 1000)) % 1000;
	}
	
	/**
	 * Return the minute of a serial time value. Minute is <tt>0</tt> to <tt>59</tt> based.
	 */
	public static final int minutesOfSerial(int ttRoundingMode, double num) {
		return (((int) (roundSerialMillis(num, ttRoundingMode) / (60 * 1000))) % 60);
	}
	
	/**
	 * Return the second part of a serial time value. Second is <tt>0</tt> to <tt>59</tt>
	 * based.
	 */
	public static final int secondsOfSerial(int ttRoundingMode, double num) {
		return (((int) (roundSerialMillis(num, ttRoundingMode) % (60 * 1000))) / 1000);
	}
	
	/**
	 * For a serial day count return the month.
	 * <p>
	 * January is <tt>1</tt>, December is <tt>12</tt>.
	 * 
	 * @param is1904
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static final int monthOfSerial(boolean is1904, double date) throws SerialNumberConversionException {
		if (!isValidSerial(is1904, date)) {
			throw new SerialNumberConversionException();
		}
		if (is1904) {
			if (date < 1) {
				return 1;
			}
			// These are the same day-number steps as serialToFields1904, keeping only the month.
			// Values 0 to 9 are March to December, and 10 and 11 are January and February.
			long palday = (long) ((long) date + 32045.0 + 2416481.0);
			palday = palday * 4 - 1;
			palday = palday % 146097 / 4 * 4 + 3;
			palday = ((int) (palday % 1461 / 4 + 1) * 5 - 3) / 153;
			if (palday < 10) {
				return (int) palday + 3;
			} else {
				return (int) palday - 9;
			}
		} else {
			if (date < 0) {
				return -1;
			} else if (date == 0) {
				return 1;
			} else if (date == 60) {
				return 2;
			} else {
				// Serials above 60 drop day 60, which the day-number arithmetic has no room for.
				if (date > 60) {
					date -= 1;
				}
				long palday = (long) (32045.0 + date + 2415020.0);
				palday = palday * 4 - 1;
				palday = palday % 146097 / 4 * 4 + 3;
				palday = ((int) (palday % 1461 / 4 + 1) * 5 - 3) / 153;
				if (palday < 10) {
					return (int) palday + 3;
				} else {
					return (int) palday - 9;
				}
			}
		}
	}
	
	/**
	 * For a serial day count return the year.
	 * <p>
	 * In the 1900 date base, <tt>60</tt> is February 29, 1900, which exists there
	 * but isn't a real date.
	 * @param isFirst1904 is date relative to a 1904 base year
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static final int yearOfSerial(final boolean isFirst1904, double date) throws SerialNumberConversionException {
		// These two serials, 1461 apart like the two bases, return 1868 before the range check,
		// which would reject the 1900 one as negative.
		if (((!isFirst1904) && (date == (-11687)))
				|| ((isFirst1904) && (date == (-13148)))) {
			return 1868;
		} else if (!isValidSerial(isFirst1904, date)) {
			throw new SerialNumberConversionException();
		}
		
		if (isFirst1904) {
			if (date < 1) {
				return 1904;
			}
			long palday = (long) ((long) date + 32045.0 + 2416481.0);
			palday = palday * 4 - 1;
			final int century = (int) (palday / 146097);
			palday = palday % 146097 / 4 * 4 + 3;
			int year = (int) (century * 100 + palday / 1461);
			// A March-based month of 10 or more is January or February, which belongs to the
			// following year.
			if (((int) (palday % 1461 / 4 + 1) * 5 - 3) / 153 >= 10) {
				year++;
			}
			// This undoes the 4800-year offset the arithmetic works in.
			year -= 4800;
			if (year <= 0) {
				year--; // year 0 => 1 B.C.
				year = -year;
			}
			return year;
		} else {
			if (date < 0) {
				return -1;
			} else if (date == 0) {
				return 1900;
			} else if (date == 60) {
				return 1900;
			} else {
				if (date > 60) {
					date -= 1;
				}
				long palday = (long) (32045.0 + date + 2415020.0);
				palday = palday * 4 - 1;
				final int century = (int) (palday / 146097);
				palday = palday % 146097 / 4 * 4 + 3;
				int year = (int) (century * 100 + palday / 1461);
				if (((int) (palday % 1461 / 4 + 1) * 5 - 3) / 153 >= 10) {
					year++;
				}
				year -= 4800;
				if (year <= 0) {
					year--; // year 0 => 1 B.C.
					year = -year;
				}
				return year;
			}
		}
	}
	
	/**
	 * For a serial day count return the day of the month.
	 * <p>
	 * In the 1900 date base, <tt>60</tt> is February 29, 1900.
	 * @param isFirst1904 the isFirst1904 value of the serial number.
	 * @param date the serial number
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static final int dayOfSerial(final boolean isFirst1904, double date) throws SerialNumberConversionException {
		if (!isValidSerial(isFirst1904, date)) {
			throw new SerialNumberConversionException();
		}
		if (isFirst1904) {
			if (date < 1) {
				return 0;
			}
			long palday = (long) ((long) date + 32045.0 + 2416481.0);
			palday = palday * 4 - 1;
			palday = palday % 146097 / 4 * 4 + 3;
			palday = (int) (palday % 1461 / 4 + 1) * 5 - 3;
			// The remainder modulo 153, divided by 5, gives the zero-based day within the month.
			palday = palday % 153 / 5 + 1;
			return (int) palday;
		} else {
			if (date < 0) {
				return -1;
			} else if (date == 0) {
				return 0;
			} else if (date == 60) {
				// Serial 60 is February 29, 1900, which the arithmetic cannot produce.
				return 29;
			} else {
				if (date > 60) {
					date -= 1;
				}
				long palday = (long) (32045.0 + date + 2415020.0);
				palday = palday * 4 - 1;
				palday = palday % 146097 / 4 * 4 + 3;
				palday = (int) (palday % 1461 / 4 + 1) * 5 - 3;
				palday = palday % 153 / 5 + 1;
				return (int) palday;
			}
		}
	}
	
	/**
	 * For a serial day count return the year, looked up in the cumulative days table.
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static int yearFromTable(final boolean is1904Date, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		int d;
		if (is1904Date) {
			d = date + 1461;
		} else {
			d = date;
		}
		int year;
		// 47606 is the last row's start, 47252, plus 354. Larger values lie outside the table.
		if (d >= 47606) {
			year = yearFromDay(is1904Date, date);
		} else if (d <= 1) {
			year = 1317;
		} else {
			// With the 1904 shift d is at least 1461, so the checks at 1 and 60 only catch 1900
			// serials. The shift below 60 matches the one in yearFromDay.
			if (d == 60) {
				throw new SerialNumberConversionException();
			}
			if (d < 60) {
				d++;
			}
			int row;
			// Every year has at least 354 days, so d / 354 + 1 is never below the right row. The
			// loop then steps down to the last row starting at or before d.
			for (row = Math.min(d / 354 + 1, cumulativeDays.length - 1); cumulativeDays[row][0] > d; row--) {
			}
			// Row 0 is year 1317.
			year = row + 1317;
		}
		return year;
	}
	
	/**
	 * For a serial day count return the month, looked up in the cumulative days table.
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static int monthFromTable(final boolean is1904Date, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		int d;
		if (is1904Date) {
			d = date + 1461;
		} else {
			d = date;
		}
		int month;
		if (d >= 47606) {
			month = monthFromDay(is1904Date, date);
		} else if (d <= 1) {
			month = 8;
		} else {
			if (d == 60) {
				throw new SerialNumberConversionException();
			}
			if (d < 60) {
				d++;
			}
			int row;
			for (row = Math.min(d / 354 + 1, cumulativeDays.length - 1); cumulativeDays[row][0] > d; row--) {
			}
			int col;
			// Row 0 opens with eight zeros, so small d stops at month 8 or later. The search finds
			// the last month starting at or before d.
			for (col = 11; cumulativeDays[row][col] > d; col--) {
			}
			month = col + 1;
		}
		return month;
	}
	
	/**
	 * For a serial day count return the day of the month, looked up in the cumulative days table.
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static int dayFromTable(final boolean is1904Date, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		int d;
		if (is1904Date) {
			d = date + 1461;
		} else {
			d = date;
		}
		int day;
		if (d >= 47606) {
			day = dayFromDay(is1904Date, date);
		} else if (d <= 1) {
			day = 29;
		} else {
			if (d == 60) {
				throw new SerialNumberConversionException();
			}
			if (d < 60) {
				d++;
			}
			int row;
			for (row = Math.min(d / 354 + 1, cumulativeDays.length - 1); cumulativeDays[row][0] > d; row--) {
			}
			int col;
			for (col = 11; cumulativeDays[row][col] > d; col--) {
			}
			// Example: d = 125 falls in row 1, whose first month starts at 121, giving month 1,
			// day 5.
			day = d - cumulativeDays[row][col] + 1;
		}
		return day;
	}

	/**
	 * For a serial day count return the day of the month in a calendar of 354 and 355 day years.
	 * The first day is <tt>1</tt>.
	 * @throws SerialNumberConversionException if date is not within bounds
	 */
	public static final int dayFromDay(final boolean is1904Date, final int date) throws SerialNumberConversionException {
		if (date < 0) {
			throw new SerialNumberConversionException();
		}
		int d = date + 2714;
		if (is1904Date) {
			d = d + 1461;
		}
		int day;
		if (date == 60) {
			throw new SerialNumberConversionException();
		} else if (date < 60) {
			d = d + 1;
		}
		int i = 0;
		while (d >= yearLengths[i]) {
			d = d - yearLengths[i];
			if (i < 29) {
				i = i + 1;
			} else {
				i = 0;
			}
		}
		i = 0;
		while (i < 11) {
			if (d >= monthLengths[i]) {
				d = d - monthLengths[i];
				i = i + 1;
			} else {
				break;
			}
		}
		// Example: d = 330 leaves 5 after the month loop, which is day 6.
		day = d + 1;
		return day;
	}
	
	/** Whether the serial value lies within the range accepted for the base year. */
	public static final boolean isValidSerial(final boolean is1904, final double serialNumber) {
		if (is1904) {
			// The 1904 base has no lower bound. The upper bounds differ by 1462: the 1461-day
			// shift plus the 1900 base's extra day 60.
			return serialNumber <= 2957003.0;
		}
		return serialNumber >= 0.0 && serialNumber <= 2958465.0;
	}
	
	private static double toSerial1904(int year, int month, int day) throws SerialNumberConversionException {
		// Day is only bounded by 31, so a day past the month's end counts on into the next month
		// instead of failing.
		if (year == 0 || year < -4714 || month <= 0 || month > 12 || day <= 0 || day > 31) {
			throw new SerialNumberConversionException();
		}
		// Dates before November 25 of year -4714 are rejected.
		if (year == -4714) {
			if (month < 11) {
				throw new SerialNumberConversionException();
			}
			if (month == 11 && day < 25) {
				throw new SerialNumberConversionException();
			}
		}
		int y;
		// There is no year 0, so year -1 maps to the y that year 0 would get with the 4800 offset.
		if (year < 0) {
			y = year + 4801;
		} else {
			y = year + 4800;
		}
		int m;
		// Months count from March so that a leap day falls at the end of the counting year.
		// January and February become months 10 and 11 of the year before.
		if (month > 2) {
			m = month - 3;
		} else {
			m = month + 9;
			y--;
		}
		// A 400-year block has 146097 days and a 4-year block has 1461. Integer division drops the
		// fractional days, and the leap rules follow from that truncation.
		int centuryDays = y / 100 * 146097 / 4;
		int days = y % 100 * 1461 / 4 + centuryDays;
		// This offset is 1461 larger than the one in toSerial1900, so 1904-01-01 comes out as 0.
		return (m * 153 + 2) / 5 + days + day - 32045 - 2416481;
	}
	
	private static double toSerial1900(int year, int month, int day) throws SerialNumberConversionException {
		if (year == 0 || year < -4714 || month <= 0 || month > 12 || day <= 0 || day > 31) {
			throw new SerialNumberConversionException();
		}
		double serial;
		if (year == 1900 && month == 2 && day == 29) {
			/* February 29, 1900 exists in the 1900 date base */
			serial = 60.0;
		} else {
			if (year == -4714) {
				if (month < 11) {
					throw new SerialNumberConversionException();
				}
				if (month == 11 && day < 25) {
					throw new SerialNumberConversionException();
				}
			}
			int y;
			if (year < 0) {
				y = year + 4801;
			} else {
				y = year + 4800;
			}
			int m;
			if (month > 2) {
				m = month - 3;
			} else {
				m = month + 9;
				y--;
			}
			int centuryDays = y / 100 * 146097 / 4;
			int days = y % 100 * 1461 / 4 + centuryDays;
			// Example: 1900-03-01 gives m = 0, y = 6700 and centuryDays = 2447124. Then 2447124 +
			// 1 - 32045 - 2415020 = 60 before the shift. 1900-01-01 gives 1.
			serial = (m * 153 + 2) / 5 + days + day - 32045 - 2415020;
			// Serials from 60 upward move up by one, because 60 is kept for February 29, 1900. So
			// 1900-02-28 stays 59 and 1900-03-01 becomes 61.
			if (serial >= 60.0) {
				serial += 1.0;
			}
		}
		return serial;
	}
	
	private static int[] serialToFields1900(final double serialNumberD) throws SerialNumberConversionException {
		int realMonth = -1;
		// Only whole days count; the time of day is dropped before the range check.
		final double serialNumber = (long) serialNumberD;
		
		if (!isValidSerial(false, serialNumber)) {
			throw new SerialNumberConversionException();
		}
		
		int realDay;
		int realYear;
		int era;
		if (serialNumber < 0) {
			realDay = -1;
			realYear = -1;
			era = 1;
		} else if (serialNumber == 0) {
			realDay = 0;
			realYear = 1900;
			era = 1;
			realMonth = 1;
		} else if (serialNumber == 60) {
			/* February 29, 1900 exists in the 1900 date base */
			realYear = 1900;
			realMonth = 2;
			realDay = 29;
			era = 1;
		} else {
			// Serials above 60 drop day 60 first. Example: serial 61 becomes 60 + 32045 + 2415020
			// = 2447125, and the steps below give 1900-03-01.
			long date = (long) ((serialNumber > 60 ? serialNumber - 1 : serialNumber) + 32045.0 + 2415020.0);
			date = date * 4 - 1;
			// century counts whole 146097-day blocks. For serial 61, 9788499 / 146097 = 67
			// exactly.
			final int century = (int) (date / 146097);
			date = 3 + date % 146097 / 4 * 4;
			realYear = (int) (century * 100 + date / 1461);
			// Months here count from March: 0 is March, 9 is December, and 10 and 11 are January
			// and February of the next year, hence realYear++ below. 153 is the 31+30+31+30+31
			// days of a five-month block.
			long d = (int) (date % 1461 / 4 + 1) * 5 - 3;
			realMonth = (int) (d / 153);
			realDay = (int) (d % 153 / 5 + 1);
			if (realMonth < 10) {
				realMonth += 3;
			} else {
				realYear++;
				realMonth -= 9;
			}
			realYear -= 4800;
			// era 0 marks BC, and the year is made positive.
			if (realYear <= 0) {
				realYear--; // year 0 => 1 B.C.
				realYear = -realYear;
				era = 0;
			} else {
				era = 1;
			}
		}
		return new int[] { era, realYear, realMonth, realDay };
	}

	private static int[] serialToFields1904(final double serialNumber) throws SerialNumberConversionException {
		if (!isValidSerial(true, serialNumber)) {
			throw new SerialNumberConversionException();
		}
		
		int era;
		int realYear;
		int realMonth;
		int realDay;
		// Every serial below 1 gives January 0, 1904, including negatives, which the range check
		// lets through.
		if (serialNumber < 1) {
			era = 1;
			realYear = 1904;
			realMonth = 1;
			realDay = 0;
		} else {
			// No day is skipped in the 1904 base, and its offset is 1461 above the 1900 one.
			long date = (long) ((long) serialNumber + 32045.0 + 2416481.0);
			date = date * 4 - 1;
			final int century = (int) (date / 146097);
			date = date % 146097 / 4 * 4 + 3;
			realYear = (int) (century * 100 + date / 1461);
			long d = (int) (date % 1461 / 4 + 1) * 5 - 3;
			int month = (int) (d / 153);
			realDay = (int) (d % 153 / 5 + 1);
			if (month < 10) {
				realMonth = month + 3;
			} else {
				realYear++;
				realMonth = month - 9;
			}
			realYear -= 4800;
			if (realYear <= 0) {
				realYear--; // year 0 => 1 B.C.
				realYear = -realYear;
				era = 0;
			} else {
				era = 1;
			}
		}
		return new int[] { era, realYear, realMonth, realDay };
	}
}
