// Stand-in for RxHttp (not served): the code names the request builder both as rxhttp.RxHttp and
// as the generated rxhttp.wrapper.param.RxHttp; both are the same class.
package rxhttp

typealias RxHttp = rxhttp.wrapper.param.RxHttp
