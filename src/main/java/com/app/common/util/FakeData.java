/*
 * Serves fixed JSON responses in place of server replies, picking one by the exact runtime class
 * name of the parser that will read it. The single static method compares that name against a
 * chain of literals, stores the matching payload and logs it; an unmatched name returns the
 * default without logging. No state is kept between calls, so the method can be called in any
 * order and gives the same string for the same parser class.
 */
package com.app.common.util;

import android.util.Log;

import com.app.common.parse.IParser;

/**
 * Has only static members and no fields, so callers use it without creating an instance.
 */
public class FakeData {

	// Returns a canned JSON response chosen by the parser's class name, or "{}" if none matches.
	public static String fetch(IParser parser) {
		// Default result, returned unchanged by the final else branch.
		String json = "{}";
		// getName yields the fully qualified binary name, so a subclass or anonymous subclass of a
		// listed parser has a different name and gets "{}"; a null parser throws
		// NullPointerException here.
		String parserName = parser.getClass().getName();

		// Matching is exact string equality against a hard-coded package path, so moving or
		// renaming a parser class silently drops it to the "{}" default.
		if ("com.cmzhongjia.service.parser.SearchHouseParser".equals(parserName)) {
			// Every payload shares the envelope status_code 200, an empty message and a result
			// member; here result holds house_list, an array of four house objects.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"house_list\":[{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层101室\",\"owner\":\"张三\",\"mobile\":\"13000000000\",\"identity_card\":\"110101199001011234\"},{\"house_id\":\"9896def099ae7fd\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"owner\":\"张三\",\"mobile\":\"13000000000\",\"identity_card\":\"110101199001011234\"},{\"house_id\":\"9896def099ae7fe\",\"house_name\":\"示例小区7号楼1单元1层103室\",\"owner\":\"张三\",\"mobile\":\"13000000000\",\"identity_card\":\"110101199001011234\"},{\"house_id\":\"9896def099ae7ff\",\"house_name\":\"示例小区7号楼1单元1层104室\",\"owner\":\"张三\",\"mobile\":\"13000000000\",\"identity_card\":\"110101199001011234\"}]}}";
		} else if ("com.cmzhongjia.service.parser.CycleChargeParser".equals(parserName)) {
			// The result object carries a period range, fee_type_list with per-type period bounds,
			// and house_fee_list whose entries each hold an items array of fee name and total
			// pairs.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"start_period\":\"2017-01\",\"end_period\":\"2018-02\",\"fee_type_list\":[{\"fee_type_id\":\"002m00021PxZ4C6fvnzIAq\",\"fee_type_name\":\"物业管理费\",\"fee_max_period\":\"2022-01\",\"fee_min_period\":\"2017-01\"},{\"fee_type_id\":\"002m00021Q16r0xDmywzEO\",\"fee_type_name\":\"车位管理费-临时\",\"fee_max_period\":\"2017-03\",\"fee_min_period\":\"2017-03\"},{\"fee_type_id\":\"002m00021Q16r0xDmywzEO\",\"fee_type_name\":\"卫生费\",\"fee_max_period\":\"2017-03\",\"fee_min_period\":\"2017-03\"},{\"fee_type_id\":\"002m00021Q16r0xDmywzEO\",\"fee_type_name\":\"这费\",\"fee_max_period\":\"2017-03\",\"fee_min_period\":\"2017-03\"},{\"fee_type_id\":\"002m00021Q16r0xDmywzEO\",\"fee_type_name\":\"那费\",\"fee_max_period\":\"2017-03\",\"fee_min_period\":\"2017-03\"}],\"house_fee_list\":[{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]}]}}";
		} else if ("com.cmzhongjia.service.parser.ChargeFeeDetailParser".equals(parserName)) {
			// Unlike the other payloads, result is a top-level array, and quantity is a JSON
			// number while price and the amounts are strings, so the reading parser must accept
			// both forms.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":[{\"house_name\":\"示例小区7号楼1单元1层101室\",\"fee_type_name\":\"物业管理费\",\"price\":\"1.0\",\"quantity\":137.45,\"total_amount\":\"137.45\",\"adjust_amount\":\"0.0\",\"period\":\"2017-04\",\"remark\":\"备注信息\"},{\"house_name\":\"示例小区7号楼1单元1层101室\",\"fee_type_name\":\"物业管理费\",\"price\":\"1.0\",\"quantity\":137.45,\"total_amount\":\"137.45\",\"adjust_amount\":\"0.0\",\"period\":\"2017-04\",\"remark\":\"备注信息\"},{\"house_name\":\"示例小区7号楼1单元1层101室\",\"fee_type_name\":\"物业管理费\",\"price\":\"1.0\",\"quantity\":137.45,\"total_amount\":\"137.45\",\"adjust_amount\":\"0.0\",\"period\":\"2017-04\",\"remark\":\"备注信息\"},{\"house_name\":\"示例小区7号楼1单元1层101室\",\"fee_type_name\":\"物业管理费\",\"price\":\"1.0\",\"quantity\":137.45,\"total_amount\":\"137.45\",\"adjust_amount\":\"0.0\",\"period\":\"2017-04\",\"remark\":\"备注信息\"}]}";
		} else if ("com.cmzhongjia.service.parser.InitChargeOrderParser".equals(parserName)) {
			// The result is a single object with an order identifier and a total, both given as
			// strings.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"order_id\":\"9c3baf38e5cd9020bca\",\"total\":\"330.50\"}}";
		} else if ("com.cmzhongjia.service.parser.ChargePayTypeParser".equals(parserName)) {
			// pay_type_id values are numbers 1 to 4; the first two entries carry an empty qr_img
			// while the last two carry image URLs, so a consumer has to handle both.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"pay_type_list\":[{\"pay_type_id\":1,\"pay_type_name\":\"现金\",\"qr_img\":\"\"},{\"pay_type_id\":2,\"pay_type_name\":\"POS\",\"qr_img\":\"\"},{\"pay_type_id\":3,\"pay_type_name\":\"微信\",\"qr_img\":\"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1493703313873&di=a38f0d733c53cf73ead3a409512c244e&imgtype=0&src=http%3A%2F%2Fimg.taopic.com%2Fuploads%2Fallimg%2F120922%2F234819-12092209102795.jpg\"},{\"pay_type_id\":4,\"pay_type_name\":\"支付宝\",\"qr_img\":\"https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3134184633,1884398320&fm=23&gp=0.jpg\"}]}}";
		} else if ("com.cmzhongjia.service.parser.StatusParser".equals(parserName)) {
			// result is JSON null here, so the matching parser receives a successful status with
			// no result body.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":null}";
		} else if ("com.cmzhongjia.service.parser.OnceChargeParser".equals(parserName)) {
			// Same house_fee_list shape as the cycle-charge payload, but without the period range
			// or fee_type_list.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"house_fee_list\":[{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]},{\"house_id\":\"9896def099ae7fc\",\"house_name\":\"示例小区7号楼1单元1层102室\",\"items\":[{\"fee_type_name\":\"物业管理费\",\"total\":\"137.45\"},{\"fee_type_name\":\"车位管理费-临时\",\"total\":\"137.45\"},{\"fee_type_name\":\"这费\",\"total\":\"137.45\"}]}]}}";
		} else if ("com.cmzhongjia.service.parser.ChargeFeeTypeParser".equals(parserName)) {
			// Fee entries here use fee_id and fee_name keys rather than the fee_type_id and
			// fee_type_name keys of the cycle-charge payload.
			json = "{\"status_code\":200,\"message\":\"\",\"result\":{\"fee_type_list\":[{\"fee_id\":\"002m00021PxZ4C6fvnzIAq\",\"fee_name\":\"物业管理费\"},{\"fee_id\":\"002m00021PxZ4C6fvnzIAr\",\"fee_name\":\"卫生费\"},{\"fee_id\":\"002m00021PxZ4C6fvnzIAs\",\"fee_name\":\"停车服务费\"},{\"fee_id\":\"002m00021PxZ4C6fvnzIAt\",\"fee_name\":\"这个费\"},{\"fee_id\":\"002m00021PxZ4C6fvnzIAu\",\"fee_name\":\"那个费\"}]}}";
		} else {
			// Returning early skips the log call below, so only matched parsers leave an entry in
			// the log.
			return json;
		}

		// Logged at error priority, which keeps the payload visible under most log filters, with
		// the full JSON as the message.
		Log.e("FakeData --- ", json);

		// Reached only from one of the eight matched branches.
		return json;
	}

}
