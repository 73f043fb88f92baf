<#list includes as inc>
#include "${inc}"
</#list>
